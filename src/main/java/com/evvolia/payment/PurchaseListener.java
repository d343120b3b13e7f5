/*
 * Callback through which PaymentManager reports each consumed purchase, or each failure, with one
 * call per event.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onSuccess(Purchase purchase);    // bought and consumed
    void onFail();                        // failed or cancelled
}
