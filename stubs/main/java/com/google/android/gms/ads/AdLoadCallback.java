// Stand-in for the Mobile Ads load callback.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    /**
     * There is no onAdFailedToLoad here, unlike Mobile Ads.
     */
    public void onAdLoaded(AdT ad) {}
}
