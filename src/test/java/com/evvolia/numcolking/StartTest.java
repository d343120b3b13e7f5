/*
 * Checks that a start reads the saved progress string and that the native game's first call is
 * setCountryLangVername. The stored "5,1,1,0,0,0,0" is read as clear count 5 followed by the six
 * achievement flags.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
    @Test
    public void startReadsSavedProgressAndTellsTheGame() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evvolia.numcolking", 0).edit()
                .putString("com.evvolia.numcolking", "5,1,1,0,0,0,0").commit();

        NumberColorActivity activity = start();

        assertEquals(5, activity.mClearCnt);
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0, 0}, activity.mbyAchieve);
        assertTrue(myGame().toString(), myGame().get(0).startsWith("setCountryLangVername("));
    }
}
