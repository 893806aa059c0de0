// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): what the channel's own
// switch-account screen calls.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
