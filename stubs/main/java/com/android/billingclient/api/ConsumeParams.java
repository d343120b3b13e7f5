// Stand-in for the Play Billing parameters of that name.
package com.android.billingclient.api;

public final class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) { mParams.purchaseToken = purchaseToken; return this; }

        /**
         * An unset purchase token passes here, unlike Play Billing's build(), which throws.
         */
        public ConsumeParams build() { return mParams; }
    }
}
