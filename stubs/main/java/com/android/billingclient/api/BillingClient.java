// Stand-in for the Play Billing client, answering on the main thread as the real one does. The store behind it
// is the static part below, which only a test's own calls set: it lists just the products given to it, with
// their prices, and answers every purchase unpaid (cancelled) unless a test has let that many through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final Map<String, String> storePrices = new LinkedHashMap<>();    // product id -> formatted price
    public static final List<Purchase> storeOwned = new ArrayList<>();              // bought, not yet consumed
    public static int storePurchasesLetThrough = 0;
    public static boolean storeServiceUp = true;
    private static int sOrders = 0;

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener mListener = null;

        public Builder setListener(PurchasesUpdatedListener listener) { mListener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * build() checks nothing, whereas the Play Billing builder throws when no listener is set
         * or pending purchases were not enabled.
         */
        public BillingClient build() { return new BillingClient(mListener); }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(() -> {
            mConnected = storeServiceUp;
            if (mConnected) listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            else            listener.onBillingServiceDisconnected();
        });
    }

    public void endConnection() {
        mConnected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList)
            if (storePrices.containsKey(product.productId))
                details.add(new ProductDetails(product.productId, product.productType, storePrices.get(product.productId)));
        final BillingResult result = result();
        mHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mConnected) return result();
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        mHandler.post(() -> {
            if (storePurchasesLetThrough <= 0) {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            storePurchasesLetThrough--;
            try {
                Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"order"
                        + (++sOrders) + "\"}", "");
                storeOwned.add(purchase);
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return result();
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        boolean owned = mConnected && storeOwned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        final BillingResult result = owned ? result() : new BillingResult(mConnected
                ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED);
        mHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    /**
     * The product type in params is ignored, so every owned purchase comes back; Play Billing
     * returns only purchases of that type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>(storeOwned);
        final BillingResult result = result();
        mHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    private BillingResult result() {
        return new BillingResult(mConnected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
