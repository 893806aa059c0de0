// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): told how a sign-out ended.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
