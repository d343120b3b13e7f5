/*
 * Base class for the Robolectric tests. Before each test it resets BillingClient's static store
 * fields and signs out, and after each test it tears billing down if the test set it up. It also
 * provides helpers that start the activity, run the queued main-thread work and read the calls the
 * game received.
 */
package com.evvolia.numcolking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.evvolia.payment.PaymentManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

// Starts the game as the README does; the stand-ins' static parts (the store, the signed-in account) start empty.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Before
    public void emptyStandIns() {
        // Static fields outlive a test, so they are reset here: no prices, nothing owned, no
        // purchases let through, and the service up.
        BillingClient.storePrices.clear();
        BillingClient.storeOwned.clear();
        BillingClient.storePurchasesLetThrough = 0;
        BillingClient.storeServiceUp = true;
        new GoogleSignInClient().signOut();
    }

    @After
    public void endBilling() {
        // PaymentManager is a static singleton; without destroy, the next test would reuse its
        // client and listeners.
        if (PaymentManager.bInitialized) PaymentManager.getInstance(NumberColorActivity.mAct).destroy();
    }

    static NumberColorActivity start() {
        NumberColorActivity activity = Robolectric.buildActivity(NumberColorActivity.class).setup().get();
        // Runs posted work such as dialogs and callbacks, so the activity has fully started before
        // the test looks at it.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the calls that the native game got
    static List<String> myGame() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyGame"))
            calls.add(item.msg);
        return calls;
    }
}
