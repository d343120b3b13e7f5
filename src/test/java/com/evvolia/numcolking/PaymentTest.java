/*
 * Drives the activity's payment path against the stubbed Play Billing store and checks what
 * reaches the native game. Each test first sets BillingClient's static store fields: listed
 * prices, owned purchases, purchases let through, and whether the service is up. It then calls
 * start(), the activity's static do* entry points and idle(), and reads the call strings that
 * myGame() holds.
 */
package com.evvolia.numcolking;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvolia.payment.PaymentManager;

import org.junit.Test;

public class PaymentTest extends GameTest {
    /**
     * Lists the first count of the six gold products at prices "p0", "p1" and so on, so count must
     * be at most 6. For example, listAll(5) leaves numcolking_gold_100000 unlisted.
     */
    static void listAll(int count) {
        for (int i = 0; i < count; i++)
            BillingClient.storePrices.put("numcolking_gold_" + new int[]{3000, 5000, 10000, 30000, 50000, 100000}[i], "p" + i);
    }

    /**
     * idle() follows because the billing stub answers through a Handler on the main looper, not
     * within the call itself.
     */
    static void charge(int key) {
        NumberColorActivity.doCharge(key);
        idle();
    }

    @Test
    public void pricesGoToTheGameWhenAllAreListed() {
        listAll(5);
        start();
        assertFalse(myGame().toString().contains("setChargePrices"));
        listAll(6);
        start();
        assertTrue(myGame().contains("setChargePrices(p0|p1|p2|p3|p4|p5)"));
    }

    @Test
    public void chargeIsPaidOnlyWhenLetThrough() {
        listAll(5);
        start();
        charge(2);
        assertFalse(myGame().toString().contains("setCharge("));
        BillingClient.storePurchasesLetThrough = 2;
        // Index 5 is unlisted, so nothing is bought and the allowance of 2 is not used up. The
        // last checks expect 1 left, which means charge(2) alone took one.
        charge(5);      // not listed
        charge(2);
        assertEquals("setCharge(11000)", myGame().get(myGame().size() - 1));
        assertEquals(1, BillingClient.storePurchasesLetThrough);
        assertTrue(BillingClient.storeOwned.isEmpty());     // consumed
    }

    @Test
    public void boughtUnconsumedIsChargedOnceAtStart() throws Exception {
        BillingClient.storeOwned.add(new Purchase("{\"productId\":\"numcolking_gold_5000\",\"purchaseToken\":\"t1\"}", ""));
        start();
        // The second start must not credit 5000 again, so the first start has to consume the
        // purchase; otherwise the stub's storeOwned would still report it.
        start();
        assertEquals(1, myGame().stream().filter(call -> call.equals("setCharge(5000)")).count());
    }

    @Test
    public void disconnectedBillingLaunchesNothing() {
        listAll(6);
        BillingClient.storeServiceUp = false;
        NumberColorActivity activity = start();
        BillingClient.storePurchasesLetThrough = 1;
        charge(0);
        assertFalse(activity.mbChargeOk);
        assertEquals(1, BillingClient.storePurchasesLetThrough);
    }

    @Test
    public void exitEndsBilling() {
        start();
        NumberColorActivity.doExit();
        idle();
        assertFalse(PaymentManager.bInitialized);
        NumberColorActivity.doExit();
        idle();
    }
}
