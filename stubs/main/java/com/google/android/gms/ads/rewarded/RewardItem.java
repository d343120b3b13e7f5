// Stand-in for a Mobile Ads reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
