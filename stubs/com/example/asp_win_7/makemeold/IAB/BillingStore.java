/*
 * Stand-in for the in-app billing store (Google Play billing is not part of this build): it always
 * answers unpaid and no purchase succeeds. Only a test in this package may mark an SKU owned.
 */
package com.example.asp_win_7.makemeold.IAB;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BillingStore {
    private static final String TAG = "BillingStore";

    /**
     * The owned SKUs. The app never adds to it.
     */
    static final Set<String> owned = new HashSet<String>();

    public static boolean isPurchased(String sku) {
        return owned.contains(sku);
    }

    /**
     * Asks the store to buy sku; answers whether it is owned afterwards. The stand-in store declines.
     */
    public static boolean purchase(Activity activity, String sku) {
        Log.e(TAG, "purchase declined: " + sku);
        return isPurchased(sku);
    }
}
