// Stand-in for the channel SDK's billing (not rebuilt here): it logs the order and answers
// unpaid, unless a test has called setPaidForTest(true).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: nothing in the app calls it. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    /**
     * It answers at once, failing unless paid is set; the real QuickSDK opens channel billing and
     * answers later.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay " + order + " role " + role);
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(order.getCpOrderID(), "", "");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid: no billing here", "");
        }
    }
}
