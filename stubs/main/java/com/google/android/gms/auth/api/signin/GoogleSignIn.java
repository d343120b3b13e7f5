// Stand-in for Play Games sign-in. No account is signed in until a sign-in result carries one: the result
// Intent of the sign-in screen has the extra EXTRA_ACCOUNT, or else EXTRA_STATUS, the status code of its failure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";

    static GoogleSignInAccount sAccount = null;     // the account signed in on this device

    /**
     * The options are ignored, and every client made here shares the one static account.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ACCOUNT))
            return Tasks.forException(new ApiException(new Status(data == null ? CommonStatusCodes.INTERNAL_ERROR
                    : data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.CANCELED))));
        sAccount = new GoogleSignInAccount();
        return Tasks.forResult(sAccount);
    }
}
