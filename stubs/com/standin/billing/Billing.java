/*
 * Stand-in for the store's billing service: no store is reachable here, so every purchase
 * answers unpaid. Only test code sets mPaid, by reflection.
 */
package com.standin.billing;

public class Billing {

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }

    private static boolean mPaid = false;

    public static void purchase(PurchaseListener listener) {
        listener.onPurchaseFinished(mPaid);
    }
}
