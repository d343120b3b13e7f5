/*
 * Wraps one Play BillingClient as a process-wide singleton that keeps the latest activity. Calls
 * go in this order: initialize, which starts the connection; then resetmSkuIdList and
 * getSkuDetailsAsync, whose details are cached for purchase; then purchase or queryPurchases.
 * Every purchase the store reports, from the billing flow or from queryPurchases, is consumed, and
 * the listener gets onSuccess only after the consume succeeded, onFail otherwise. destroy ends the
 * connection and drops the singleton, so the next getInstance builds a fresh manager with no
 * listeners or cached details.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Play Billing for consumable in-app products: a bought product is consumed, then handed to the PurchaseListener.
public class PaymentManager implements PurchasesUpdatedListener {
    private static PaymentManager mInstance = null;
    /**
     * Set by initialize and cleared by destroy; it means a client was built, not that the
     * connection is up.
     */
    public static boolean bInitialized = false;

    private Activity mActivity;
    private BillingClient mBillingClient = null;
    private ProductDetailsResponseListener mProductDetailsListener = null;
    private PurchaseListener mPurchaseListener = null;
    private List<String> mSkuIdList = new ArrayList<>();
    private final Map<String, ProductDetails> mProductDetails = new HashMap<>();

    /**
     * Creates the instance on first use and replaces the stored activity on every call, so billing
     * flows launch from the activity that called last.
     */
    public static PaymentManager getInstance(Activity activity) {
        if (mInstance == null)
            mInstance = new PaymentManager();
        mInstance.mActivity = activity;     // the running activity, also after the game restarts
        return mInstance;
    }

    public void initialize(BillingClientStateListener stateListener, ProductDetailsResponseListener productDetailsListener,
                           PurchaseListener purchaseListener) {
        mProductDetailsListener = productDetailsListener;
        mPurchaseListener = purchaseListener;
        // This manager registers itself as the PurchasesUpdatedListener, so every billing flow
        // result arrives in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        bInitialized = true;
        mBillingClient.startConnection(stateListener);
    }

    public void resetmSkuIdList(List<String> skuIdList) {
        // Copied so that later changes to the caller's list do not change what getSkuDetailsAsync
        // asks for.
        mSkuIdList = new ArrayList<>(skuIdList);
    }

    // asks for the in-app products of mSkuIdList; keeps them for purchase() and hands them on
    public void getSkuDetailsAsync() {
        // Every id is requested as a one-time INAPP product.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : mSkuIdList)
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP).build());

        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
            new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                    // Only a successful answer updates the cache: entries are added or overwritten
                    // by product id and never removed.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                        for (ProductDetails details : productDetailsList)
                            mProductDetails.put(details.getProductId(), details);
                    }
                    // The outer listener is called in every case, with the list as received, which
                    // may be null on failure.
                    mProductDetailsListener.onProductDetailsResponse(billingResult, productDetailsList);
                }
            });
    }

    public void purchase(String productId) {
        // Only products cached by getSkuDetailsAsync can be bought; an unknown id, or a call made
        // before the details arrived, fails at once.
        ProductDetails details = mProductDetails.get(productId);
        if (details == null) {      // not listed by the store
            mPurchaseListener.onFail();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())).build();
        // Only the launch result is checked here; the result of the purchase itself arrives later
        // in onPurchasesUpdated.
        if (mBillingClient.launchBillingFlow(mActivity, params).getResponseCode() != BillingClient.BillingResponseCode.OK)
            mPurchaseListener.onFail();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK answer without a purchase list, leads to exactly
        // one onFail.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            mPurchaseListener.onFail();
            return;
        }
        // Each purchase is consumed on its own, so a list of two gives two listener calls.
        for (Purchase purchase : purchases)
            consume(purchase);
    }

    // bought but not yet consumed products (e.g. the app closed during a purchase) are delivered the same way
    public void queryPurchases() {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // A failed query ends here with no listener call.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    for (Purchase purchase : purchases)
                        consume(purchase);
                }
            });
    }

    /**
     * Consuming makes the product buyable again; the listener receives the original Purchase only
     * after the store confirmed the consume.
     */
    private void consume(final Purchase purchase) {
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
            new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        mPurchaseListener.onSuccess(purchase);
                    else
                        mPurchaseListener.onFail();
                }
            });
    }

    /**
     * With no client this only clears the flags; clearing mInstance makes the next getInstance
     * start from an empty manager.
     */
    public void destroy() {
        if (mBillingClient != null)
            mBillingClient.endConnection();
        mBillingClient = null;
        bInitialized = false;
        mInstance = null;
    }
}
