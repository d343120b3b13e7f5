// Stand-in for a Mobile Ads interstitial: every load succeeds with a blank ad, which the user closes as soon as
// it shows; each step is logged (tag Ads).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback mCallback = null;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.d("Ads", "InterstitialAd loaded " + adUnitId);
        // Calls back before load returns, whereas Mobile Ads loads asynchronously and calls back
        // later.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        Log.d("Ads", "InterstitialAd shown");
        if (mCallback != null)
            mCallback.onAdDismissedFullScreenContent();
    }
}
