// Stand-in for a Mobile Ads rewarded ad: every load succeeds with a blank ad, which the user watches to its end,
// earning the unit's reward (REWARD_AMOUNT here), and closes; each step is logged (tag Ads).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static final int REWARD_AMOUNT = 1;

    private FullScreenContentCallback mCallback = null;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Log.d("Ads", "RewardedAd loaded " + adUnitId);
        // Calls back before load returns, unlike Mobile Ads, which loads asynchronously.
        callback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.d("Ads", "RewardedAd shown");
        listener.onUserEarnedReward(() -> REWARD_AMOUNT);
        if (mCallback != null)
            mCallback.onAdDismissedFullScreenContent();
    }
}
