/*
 * Tests the game's one-off services: the reward code request against a local RewardServer, the
 * store and web links, the toast and vibration, the agreement dialog and the more-games prompt.
 * Each test starts the activity through GameTest, then checks the calls the game received or the
 * intent or dialog that Robolectric recorded.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evvolia.gamedata.RewardServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MiscTest extends GameTest {
    /**
     * doReward answers on another thread, so this polls the game's call log every 100 ms for about
     * 10 s at most and returns the first new call; if nothing arrives, get throws.
     */
    static String reward(String value) throws InterruptedException {
        int calls = myGame().size();
        NumberColorActivity.doReward(value);
        for (int i = 0; i < 100 && myGame().size() == calls; i++)
            Thread.sleep(100);
        return myGame().get(calls);
    }

    @Test
    public void rewardIsPaidOnce() throws Exception {
        start();
        File rewards = File.createTempFile("rewards", ".txt");
        // The file is served by RewardServer, and the test relies on WELCOME paying 500.
        Files.writeString(rewards.toPath(), "1321 WELCOME 500\n9999 OTHER 100\n");
        HttpServer server = RewardServer.start(rewards.getPath());
        try {
            assertEquals("setReward(500)", reward("WELCOME"));
            // The same code pays only once; -1 is what the game receives when nothing is paid.
            assertEquals("setReward(-1)", reward("WELCOME"));
            assertEquals("setReward(-1)", reward("OTHER"));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the request also ends in -1 instead of leaving the game without
        // an answer.
        assertEquals("setReward(-1)", reward("WELCOME"));
    }

    static Intent opened(Runnable call) {
        // Runs the call and returns the activity it started, or null if it started none.
        call.run();
        return shadowOf(NumberColorActivity.mAct).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirPages() {
        NumberColorActivity activity = start();
        assertEquals("https://play.google.com/store/apps/details?id=com.other.game",
                opened(() -> NumberColorActivity.doGameCall("com.other.game")).getDataString());
        for (Runnable link : new Runnable[]{NumberColorActivity::doHomepageCall, NumberColorActivity::doFacebookEvvolia,
                NumberColorActivity::doYoutubeEvvolia, NumberColorActivity::doHelp})
            assertEquals(Intent.ACTION_VIEW, opened(link).getAction());
        // Without that app installed, the intent carries no package.
        assertNull(opened(NumberColorActivity::doYoutubeEvvolia).getPackage());     // no YouTube app here
        // doEtcLink starts a chooser, and the share intent is wrapped in its EXTRA_INTENT.
        Intent share = opened(NumberColorActivity::doEtcLink).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evvolia.numcolking"));
    }

    @Test
    public void toastAndVibration() {
        NumberColorActivity activity = start();
        NumberColorActivity.doToastMessage("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        NumberColorActivity.doVibrator();
        // The Robolectric shadow records the vibration length, which must be 150 ms.
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void agreementIsAskedOnceAndDecliningCloses() {
        start();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the agreement finishes the activity.
        agreement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(NumberColorActivity.mAct.isFinishing());

        // Agreeing on a fresh start stores the flag; after the recorded dialogs are reset, a third
        // start records no dialog at all.
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreGamesPromptOpensItsStorePage() {
        start();
        // The more-games prompt is the first dialog shown at start.
        AlertDialog more = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        more.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=AOS_PACKAGE",
                shadowOf(NumberColorActivity.mAct).getNextStartedActivity().getDataString());
    }
}
