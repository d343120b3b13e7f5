/*
 * Asks UMP for fresh consent information and, when that succeeds, loads and shows the consent form
 * if UMP says one is required. The success path, after the form is dismissed or skipped, and the
 * failure path both end in the optional callback. The caller therefore always learns that the flow
 * has ended, but must read the outcome from UMP itself.
 */
package com.evvolia.util;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

// UMP consent: the consent information, then the consent form where it is required.
public class GdprManager {
    // the first request, at start
    public void init(Activity activity) {
        // No callback here: the result is only stored by UMP for later reads.
        request(activity, null);
    }

    // onEnd (may be null) runs once the request has ended, with or without consent
    public void request(final Activity activity, final Runnable onEnd) {
        // Built with default request parameters.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity,
            new ConsentRequestParameters.Builder().build(),
            new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            // Runs whether the form was shown, was not needed, or failed with
                            // formError.
                            if (onEnd != null) onEnd.run();
                        }
                    });
                }
            },
            new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailure(FormError formError) {
                    // A failed update ends the flow as well, so a waiting caller is never left
                    // without a callback.
                    if (onEnd != null) onEnd.run();
                }
            });
    }
}
