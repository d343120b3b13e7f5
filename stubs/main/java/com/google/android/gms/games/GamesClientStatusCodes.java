// Stand-in for the Play Games status codes: the common status strings.
package com.google.android.gms.games;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GamesClientStatusCodes {
    public static String getStatusCodeString(int statusCode) {
        // Ignores games-specific codes, unlike the library.
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
