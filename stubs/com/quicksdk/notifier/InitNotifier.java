// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): told how init ended.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
