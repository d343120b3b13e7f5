// Stand-in for a signed-in Play Games account: made only from a sign-in result that carries one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {}
}
