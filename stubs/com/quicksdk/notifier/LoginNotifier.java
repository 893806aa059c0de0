// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): told how a sign-in ended.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
