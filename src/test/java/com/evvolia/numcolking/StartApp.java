/*
 * After the start, this prints every message logged under the MyGame tag and the title and message
 * of each dialog shown.
 */
package com.evvolia.numcolking;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The README's start (not one of the tests): Robolectric does the host's part, creating, starting and resuming
// the game's activity as Android would, and this prints what the start did.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Robolectric.buildActivity(NumberColorActivity.class).create().start().resume().visible();
        // Without this idle, work that the start posted to the main looper, such as the billing
        // stub's answers, would not have run before the printing.
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyGame"))
            System.out.println("native game <- " + item.msg);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            System.out.println("dialog shown: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
    }
}
