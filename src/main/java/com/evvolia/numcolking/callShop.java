/*
 * Builds view intents for a store product page and for the developer page without starting them;
 * the caller launches them.
 */
package com.evvolia.numcolking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Store pages on Google Play
public class callShop {
    private static final String STORE_PACKAGE = "com.android.vending";

    // the store page of the app with that package name
    static Intent shopProductGoogle(String productId) {
        // productId is appended as given, without URL encoding, so it opens the page only when it
        // is a plain package name.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + productId));
    }

    // the maker's developer page, in the store app when it is installed
    static Intent shopHomepageGoogle(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=examplegames"));
        // The intent is bound to the store app only when that app has a launch intent; otherwise
        // any app that handles the web link may open it.
        if (context.getPackageManager().getLaunchIntentForPackage(STORE_PACKAGE) != null)
            intent.setPackage(STORE_PACKAGE);
        return intent;
    }
}
