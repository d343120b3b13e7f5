// Stand-in for a Mobile Ads banner view: every load succeeds with a blank grey ad; each call is logged (tag Ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId = "";

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here; Mobile Ads' loadAd throws when the size or the unit id is unset.
     */
    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        Log.d("Ads", "AdView loaded " + mAdUnitId);
    }

    public void resume() { Log.d("Ads", "AdView resume"); }

    public void pause() { Log.d("Ads", "AdView pause"); }

    public void destroy() { Log.d("Ads", "AdView destroy"); }
}
