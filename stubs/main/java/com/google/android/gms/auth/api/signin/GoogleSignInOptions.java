// Stand-in for Play Games sign-in options: only the games sign-in is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        private final GoogleSignInOptions mOptions;

        public Builder(GoogleSignInOptions options) {
            mOptions = options;
        }

        /**
         * Returns the passed options; the library builds new ones.
         */
        public GoogleSignInOptions build() {
            return mOptions;
        }
    }
}
