// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): told how a payment ended.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderID, String extrasParams, String callbackInfo);

    void onFailed(String orderID, String errMsg, String callbackInfo);

    void onCancel(String orderID);
}
