/*
 * Robolectric tests for the ad flow, which read what happened from the "Ads" log tag and from the
 * game calls logged under "MyGame". consented starts the activity and runs the consent request,
 * checking that consent is unset before and granted after; the other tests use it to put the ads
 * in place. The tests cover visibility switching, the one-time show and reload of the full-screen
 * ads, that ad calls made before consent do nothing, and that lifecycle events reach both AdViews.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class AdsTest extends GameTest {
    /**
     * Only the messages, in log order, so tests can compare whole sequences as strings.
     */
    static List<String> ads() {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static NumberColorActivity consented() {
        NumberColorActivity activity = start();
        // Both flags start false, which shows that nothing set them before this request.
        assertFalse(NumberColorActivity.ump_getConsentProcessEnd() || NumberColorActivity.ump_getConsentOn());
        NumberColorActivity.ump_consentRequest();
        assertTrue(NumberColorActivity.ump_getConsentProcessEnd() && NumberColorActivity.ump_getConsentOn());
        return activity;
    }

    @Test
    public void consentStartsTheAdsOnce() {
        NumberColorActivity activity = consented();
        // A second init_admob after consent has already started the ads must add nothing: the log
        // still holds exactly one load of each ad.
        activity.init_admob();
        assertEquals("[AdView loaded , AdView loaded , InterstitialAd loaded , RewardedAd loaded ]", ads().toString());
        assertTrue(myGame().contains("setRewardAdLoaded()"));

        NumberColorActivity.ump_showPrivacyOptions();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adStaticsShowWhatTheyAreTold() {
        ViewGroup content = consented().findViewById(android.R.id.content);
        // Children 1 and 2 are the two AdViews, added after the existing content in creation
        // order.
        View banner = content.getChildAt(1), middle = content.getChildAt(2);
        // The drawn banner height, scale times layout height, must fit within 130/1280 of the
        // display height.
        assertTrue(banner.getScaleY() * banner.getLayoutParams().height <= content.getResources().getDisplayMetrics().heightPixels * 130 / 1280);

        // Each static call sets both views, so turning the middle ad on hides the banner, and
        // turning it off brings the banner back.
        NumberColorActivity.doBannerAdOn();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, middle.getVisibility());
        NumberColorActivity.doMiddleAdOn();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, middle.getVisibility());
        NumberColorActivity.doMiddleAdOff();
        assertEquals(View.VISIBLE, banner.getVisibility());
        NumberColorActivity.doAllAdOff();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, middle.getVisibility());
    }

    @Test
    public void fullAndRewardAdsShowAndReload() {
        consented();
        NumberColorActivity.doFullAdOn();
        NumberColorActivity.doRewardAdOn();
        // Entries 0 to 3 are the first loads; each show is followed by the reload started from its
        // dismissal callback.
        assertEquals("[InterstitialAd shown, InterstitialAd loaded , RewardedAd shown, RewardedAd loaded ]", ads().subList(4, 8).toString());
        // The rewarded ad here grants 1, which reaches the game through setRewardAdGold.
        assertTrue(myGame().contains("setRewardAdGold(1)"));
    }

    @Test
    public void adStaticsDoNothingBeforeTheAds() {
        // Without consent no ads exist, so every call meets null fields and the log stays empty.
        start();
        NumberColorActivity.doBannerAdOn();
        NumberColorActivity.doMiddleAdOn();
        NumberColorActivity.doFullAdOn();
        NumberColorActivity.doRewardAdOn();
        NumberColorActivity.doExit();
        idle();
        assertEquals(0, ads().size());
    }

    @Test
    public void pauseResumeAndExitReachTheAdViews() {
        NumberColorActivity activity = consented();
        activity.onPause();
        activity.onResume();
        NumberColorActivity.doExit();
        idle();
        // Each lifecycle event reaches both AdViews, and after doExit the activity holds no Admob
        // any more.
        assertEquals("[AdView pause, AdView pause, AdView resume, AdView resume, AdView destroy, AdView destroy]", ads().subList(4, 10).toString());
        assertNull(activity.mAdmob);
    }
}
