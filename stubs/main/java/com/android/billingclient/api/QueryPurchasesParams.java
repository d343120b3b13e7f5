// Stand-in for the Play Billing parameters of that name.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryPurchasesParams mParams = new QueryPurchasesParams();

        public Builder setProductType(String productType) { mParams.productType = productType; return this; }

        /**
         * An unset type passes here, unlike Play Billing, which throws.
         */
        public QueryPurchasesParams build() { return mParams; }
    }
}
