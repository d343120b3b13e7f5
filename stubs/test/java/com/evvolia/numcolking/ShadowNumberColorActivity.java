// Stand-in for the native game (libMyGame, not built here): Robolectric routes the activity's native methods
// to this shadow, which logs each call and its values under the tag MyGame.
package com.evvolia.numcolking;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(NumberColorActivity.class)
public class ShadowNumberColorActivity extends ShadowActivity {
    private static void call(String name, Object... values) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < values.length; i++)
            line.append(i == 0 ? "" : ", ").append(values[i] instanceof byte[] ? new String((byte[]) values[i]) : values[i]);
        Log.d("MyGame", line.append(')').toString());
    }

    @Implementation
    protected static void setCountryLangVername(byte[] country, byte[] lang, byte[] version) { call("setCountryLangVername", country, lang, version); }

    @Implementation
    protected static void setSavedData(int tgold, int titem, byte treview) { call("setSavedData", tgold, titem, treview); }

    @Implementation
    protected static void setRewardAdGold(int gold) { call("setRewardAdGold", gold); }

    @Implementation
    protected static void setRewardAdLoaded() { call("setRewardAdLoaded"); }

    @Implementation
    protected static void setGooPlayMessage(byte[] value) { call("setGooPlayMessage", value); }

    @Implementation
    protected static void picPngData(int idx, byte[] out, int out_Len) { call("picPngData", idx, out.length + " bytes", out_Len); }

    @Implementation
    protected static void galleryCancel() { call("galleryCancel"); }

    @Implementation
    protected static void setCharge(int num) { call("setCharge", num); }

    @Implementation
    protected static void setChargePrices(byte[] prices) { call("setChargePrices", prices); }

    @Implementation
    protected static void setReward(int gold) { call("setReward", gold); }
}
