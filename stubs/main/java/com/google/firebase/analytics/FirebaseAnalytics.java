// Stand-in for Firebase Analytics: one instance for the app, which collects nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance = null;

    /**
     * The instance records nothing, unlike Firebase.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FirebaseAnalytics();
        return sInstance;
    }
}
