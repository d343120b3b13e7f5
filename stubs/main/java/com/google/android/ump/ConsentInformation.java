// Stand-in for the UMP consent information: here no consent is required, so ads may be requested once the
// information is up to date.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    private boolean mUpdated = false;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * Always succeeds at once and ignores params; UMP fetches the consent status remotely.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        mUpdated = true;
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return mUpdated;
    }
}
