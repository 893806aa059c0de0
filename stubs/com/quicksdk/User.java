// Stand-in for the channel SDK's accounts (sign-in is not rebuilt here): login after a successful
// init signs in a new account with an id and token of its own making; logout signs it out.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    UserInfo current;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().initialized) {
            QuickSDK.getInstance().loginNotifier.onFailed("the SDK is not initialized", "");
            return;
        }
        current = new UserInfo(UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(current);
    }

    public void logout(Activity activity) {
        if (current == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("not signed in", "");
            return;
        }
        current = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        Log.i(Sdk.TAG, (isCreate ? "role created " : "role updated ") + info);
    }
}
