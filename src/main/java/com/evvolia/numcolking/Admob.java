/*
 * Creates AdMob banner and middle AdViews on top of the activity's content, loads an interstitial
 * and a rewarded ad, and shows them on request on the UI thread. Every view ad is added hidden,
 * and only admobsView makes it visible, so the game decides what is on screen. Each full-screen ad
 * is taken out of its field before it is shown, and the next one is loaded when it is dismissed,
 * so a loaded ad is shown at most once. The rewarded ad reports that it is ready, and the amount
 * the user earned, through static NumberColorActivity methods. consentRequest runs the consent
 * flow through the activity's gdprManager and calls init_admob only when UMP allows ad requests,
 * while pause, resume and destroy pass the lifecycle on to the two AdViews.
 */
package com.evvolia.numcolking;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

// Admob ads over the game view (banner, middle, interstitial, rewarded) and the UMP consent they need.
public class Admob {
    // Admob rewarded ad unit id
    private final String AD_REWARD_ID = "";

    private final NumberColorActivity mActivity;
    /**
     * Null until createBannerAd runs, so the null checks in admobsView, resume and pause turn
     * calls made before creation into no-ops.
     */
    private AdView mBannerView = null;
    private AdView mMiddleView = null;
    /**
     * Holds at most one loaded interstitial: the load callback sets it, a show clears it, and a
     * dismissal starts the next load.
     */
    private InterstitialAd mInterstitialAd = null;
    private RewardedAd mRewardedAd = null;
    /**
     * Kept from createFullAd so that the dismissal callback can reload the same unit without being
     * passed the id again.
     */
    private String mInterId = "";
    /**
     * Becomes true once the consent flow has ended, whatever its result; mbConsentOn then records
     * whether UMP allows ad requests.
     */
    private boolean mbConsentProcessEnd = false;
    private boolean mbConsentOn = false;

    public Admob(NumberColorActivity activity) {
        mActivity = activity;
    }

    // banner, scaled down to keep within limitSize of a screenSize high screen
    public void createBannerAd(AdSize size, int gravity, String adUnitId, int limitSize, int screenSize) {
        // Pixel size of the requested AdSize on this device; the layout params always use this
        // unscaled size.
        int width = size.getWidthInPixels(mActivity), height = size.getHeightInPixels(mActivity);
        mBannerView = createAdView(size, adUnitId, new FrameLayout.LayoutParams(width, height, gravity));

        // Height the banner may take: limitSize parts out of screenSize of the display height, for
        // example 2560 * 130 / 1280 = 260 px. The multiplication comes first so that integer
        // division does not cut the share down to zero.
        int limit = mActivity.getResources().getDisplayMetrics().heightPixels * limitSize / screenSize;
        // Only a banner taller than the limit is scaled, by the same factor on both axes so it
        // keeps its shape, for example height 300 against limit 260 gives 0.8667. The layout still
        // reserves width x height; scaling changes only how the view is drawn.
        if (height > limit) {
            mBannerView.setPivotX(width / 2f);     // keeps its top edge
            mBannerView.setPivotY(0);
            mBannerView.setScaleX((float)limit / height);
            mBannerView.setScaleY((float)limit / height);
        }
    }

    // middle ad; params: where it goes, null for its size at gravity
    public void createMiddleAd(AdSize size, int gravity, String adUnitId, FrameLayout.LayoutParams params) {
        // With no params given, the middle ad gets its AdSize in pixels and is placed by gravity,
        // the same way the banner is.
        if (params == null)
            params = new FrameLayout.LayoutParams(size.getWidthInPixels(mActivity), size.getHeightInPixels(mActivity), gravity);
        mMiddleView = createAdView(size, adUnitId, params);
    }

    /**
     * Used for both view ads: each starts GONE, is added over the existing content and starts
     * loading at once, so it can be ready before admobsView first shows it.
     */
    private AdView createAdView(AdSize size, String adUnitId, FrameLayout.LayoutParams params) {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.setVisibility(View.GONE);
        mActivity.addContentView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    // interstitial, and the rewarded ad beside it
    public void createFullAd(String adUnitId) {
        // Stored first, because loadFullAd and every later reload read the unit id from this
        // field.
        mInterId = adUnitId;
        loadFullAd();
        loadRewardAd();
    }

    /**
     * No failure callback is overridden, so after a failed load mInterstitialAd stays null and a
     * request to show the interstitial does nothing.
     */
    private void loadFullAd() {
        InterstitialAd.load(mActivity, mInterId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The dismissal callback is attached before the ad is stored, so it is already in
                // place whenever admobsView shows the ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadFullAd();
                    }
                });
                mInterstitialAd = interstitialAd;
            }
        });
    }

    private void loadRewardAd() {
        // The unit id comes from AD_REWARD_ID rather than from a caller; apart from that,
        // reloading works the same way as in loadFullAd.
        RewardedAd.load(mActivity, AD_REWARD_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadRewardAd();
                    }
                });
                mRewardedAd = rewardedAd;
                // Tells the game that a rewarded ad is ready; nothing tells the game when the ad
                // is taken for showing.
                NumberColorActivity.setRewardAdLoaded();
            }
        });
    }

    // shows exactly what it is told: the banner, the middle ad, the interstitial
    public void admobsView(final boolean banner, final boolean middle, final boolean full) {
        // Every call sets both views from its flags, so false hides a view that was shown; posting
        // to the UI thread lets the game call from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null)
                    mBannerView.setVisibility(banner ? View.VISIBLE : View.GONE);
                if (mMiddleView != null)
                    mMiddleView.setVisibility(middle ? View.VISIBLE : View.GONE);
                // The interstitial is cleared before show, so a second call before the reload
                // finishes cannot show the same ad twice. When none is loaded, the request is
                // dropped, not queued.
                if (full && mInterstitialAd != null) {
                    InterstitialAd interstitialAd = mInterstitialAd;
                    mInterstitialAd = null;
                    interstitialAd.show(mActivity);
                }
            }
        });
    }

    /**
     * Hides both view ads while the interstitial is requested.
     */
    public void fullOnlyView() {
        admobsView(false, false, true);
    }

    public void showRewardAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd == null) return;    // none ready yet
                // Taken out of the field before show, as with the interstitial, so a loaded
                // rewarded ad is shown once.
                RewardedAd rewardedAd = mRewardedAd;
                mRewardedAd = null;
                rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Called only when the user has earned the reward; the amount set for the
                        // ad unit goes to the game as gold.
                        NumberColorActivity.setRewardAdGold(rewardItem.getAmount());
                    }
                });
            }
        });
    }

    /**
     * Only the two AdViews get the lifecycle calls; the full-screen ads are not touched here.
     */
    public void resume() {
        if (mBannerView != null) mBannerView.resume();
        if (mMiddleView != null) mMiddleView.resume();
    }

    public void pause() {
        if (mBannerView != null) mBannerView.pause();
        if (mMiddleView != null) mMiddleView.pause();
    }

    /**
     * Afterwards every field is null, so admobsView, showRewardAd, pause and resume do nothing
     * until the create methods run again.
     */
    public void destroy() {
        if (mBannerView != null) mBannerView.destroy();
        if (mMiddleView != null) mMiddleView.destroy();
        mBannerView = mMiddleView = null;
        mInterstitialAd = null;
        mRewardedAd = null;
    }

    // UMP consent, asked again; ads are started once they may be requested
    public void consentRequest() {
        // The callback runs whenever the request ends, including after a failure, so
        // mbConsentProcessEnd is always set once the flow finishes.
        mActivity.gdprManager.request(mActivity, new Runnable() {
            @Override
            public void run() {
                mbConsentProcessEnd = true;
                // canRequestAds is read from UMP's stored consent information rather than from the
                // form's own result.
                mbConsentOn = UserMessagingPlatform.getConsentInformation(mActivity).canRequestAds();
                if (mbConsentOn)
                    mActivity.init_admob();
            }
        });
    }

    /**
     * The dismissal result is ignored, so a change made in this form reaches mbConsentOn only
     * after consentRequest runs again.
     */
    public void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(mActivity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {}
        });
    }

    /**
     * Both getters return false until consentRequest's callback has run.
     */
    public boolean getConsentProcessEnd() {
        return mbConsentProcessEnd;
    }

    public boolean getConsentOn() {
        return mbConsentOn;
    }
}
