// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): told that the game may exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
