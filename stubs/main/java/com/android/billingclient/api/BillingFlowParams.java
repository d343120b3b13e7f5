// Stand-in for the Play Billing parameters of that name.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { mParams.productDetailsParamsList = list; return this; }

        /**
         * Returns the builder's one instance without checks; Play Billing's build rejects a params
         * list that has no product details.
         */
        public BillingFlowParams build() { return mParams; }
    }

    public static final class ProductDetailsParams {
        ProductDetails productDetails;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) { mParams.productDetails = productDetails; return this; }

            public ProductDetailsParams build() { return mParams; }
        }
    }
}
