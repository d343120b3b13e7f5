// Stand-in for a Play Billing result: its response code.
package com.android.billingclient.api;

/**
 * Holds only a code here; the Play Billing result also carries a debug message.
 */
public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
