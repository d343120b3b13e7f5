/*
 * Checks the activity's Play Games side against the GoogleSignIn stubs: explicit and silent
 * sign-in, sign-out, a failed sign-in's toast, boards asked for while signed out, and what is sent
 * or saved once signed in. Sign-in always passes through an activity started for result with
 * request code 9001. answerSignIn completes that step by handing back an Intent that the stub
 * reads, so signedIn() is the precondition for the signed-in steps.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;

public class PlayGamesTest extends GameTest {
    // answers the sign-in screen that the activity started; account: whether the result carries one
    static void answerSignIn(NumberColorActivity activity, boolean account) {
        // Pops the next activity started for result, which must be the sign-in screen; request
        // code 9001 confirms that.
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // An Intent with EXTRA_ACCOUNT makes the stub's getSignedInAccountFromIntent store a
        // static account. One with only EXTRA_STATUS fails with that code, here NETWORK_ERROR.
        Intent result = account ? new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, true)
                : new Intent().putExtra(GoogleSignIn.EXTRA_STATUS, CommonStatusCodes.NETWORK_ERROR);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        idle();
    }

    static NumberColorActivity signedIn() {
        NumberColorActivity activity = start();
        NumberColorActivity.doLogin();
        idle();
        answerSignIn(activity, true);
        return activity;
    }

    @Test
    public void loginSignsInAndLogoutSignsOut() {
        NumberColorActivity activity = signedIn();
        assertTrue(activity.mbGooLogin);
        assertEquals(2, myGame().stream().filter(call -> call.equals("setGooPlayMessage()")).count());

        // The stub keeps the signed-in account in a static field, so the new activity's silent
        // sign-in finds it.
        assertTrue(start().mbGooLogin);     // the next start signs in silently
        NumberColorActivity.doLogout();
        idle();
        assertFalse(NumberColorActivity.mAct.mbGooLogin);
        // The stub's signOut cleared that static account, which is why none is reported now.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void failedSignInToastsItsMessage() {
        NumberColorActivity activity = start();
        NumberColorActivity.doLogin();
        idle();
        answerSignIn(activity, false);
        assertFalse(activity.mbGooLogin);
        assertEquals(CommonStatusCodes.NETWORK_ERROR + ": ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardAskedSignedOutShowsAfterSignIn() {
        NumberColorActivity activity = start();
        // Asked for while signed out, the board first starts the sign-in screen. Only after its
        // successful answer is the leaderboards Intent, with request code 5001, started.
        NumberColorActivity.doLeaderboards();
        idle();
        answerSignIn(activity, true);
        IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, board.intent.getAction());
        assertEquals(5001, board.requestCode);

        // Now signed in, achievements open directly, with no second sign-in screen.
        NumberColorActivity.doAchievement();
        idle();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void goldItemChangesOnlySignedIn() {
        NumberColorActivity activity = start();
        // Signed out, the change is not stored, so mGold stays at 0.
        NumberColorActivity.doGoldItemChanges(100, 2, (byte)1);
        idle();
        assertEquals(0, activity.mGold);

        activity = signedIn();
        NumberColorActivity.doGoldItemChanges(100, 2, (byte)1);
        idle();
        assertEquals("100 2 1", activity.mGold + " " + activity.mItem + " " + activity.mReview);
    }

    @Test
    public void thirdPictureUnlocksAndIsSaved() {
        // Saved progress of two cleared pictures with no achievement flags; the whole progress
        // string lives under this one key.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evvolia.numcolking", 0).edit()
                .putString("com.evvolia.numcolking", "2").commit();
        NumberColorActivity activity = signedIn();
        // One more finished picture takes the clear count from 2 to 3.
        NumberColorActivity.doPicDone(10, 0, (byte)0);
        idle();

        AchievementsClient achievements = ReflectionHelpers.getField(activity, "mAchievementsClient");
        assertEquals(Long.valueOf(3), ((LeaderboardsClient) ReflectionHelpers.getField(activity, "mLeaderboardsClient")).scores.get("leaderboard_pic"));
        // At count 3, first_done and pic_3 unlock, while pic_300 is not unlocked but is given 3
        // steps.
        assertEquals(Set.of("achievement_first_done", "achievement_pic_3"), achievements.unlocked);
        assertEquals(Map.of("achievement_pic_300", 3), achievements.steps);
        // A fresh start reads 3 back and now has the first two flags set, so the count and the
        // flags were both saved.
        assertEquals(3, start().mClearCnt);
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0, 0}, NumberColorActivity.mAct.mbyAchieve);
    }
}
