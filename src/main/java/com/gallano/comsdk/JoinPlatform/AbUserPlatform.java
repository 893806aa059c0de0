/*
 * Abstract account side that a channel fills in. MCGClientUser forwards the host activity's
 * lifecycle callbacks here one to one, and hands the same instance to the game for initSDK, login,
 * logout and the rest. Results of the void calls reach the game as messages to the Unity Shell
 * object, as the tests check, while the getters, isLogined and extFunc answer directly.
 */
package com.gallano.comsdk.JoinPlatform;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * The account side of a channel: the activity's life and the game's account calls.
 */
public abstract class AbUserPlatform {
    /**
     * This is the only hook with a default, an empty body, so a channel overrides it only when it
     * needs the saved Bundle.
     */
    public void onCreateWithBundle(Bundle savedInstance) {
    }

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void initSDK();

    public abstract void login();

    public abstract void login(JSONObject json);

    public abstract void logout();

    public abstract void accountSwitch();

    public abstract void exit();

    public abstract void pause();

    public abstract void hideToolbar();

    public abstract void showToolBar();

    public abstract boolean isLogined();

    public abstract String getUserId();

    public abstract String getSessionId();

    public abstract String getGameId();

    public abstract String getGameChannelId();

    /**
     * The tests expect fixed answers per action: "0" for shieldUserPrivateProtocolAutoPopup, ""
     * for an unknown action, and "lock" or "" for getIsVoiceLock depending on the microphone
     * grant.
     */
    public abstract String extFunc(String action, JSONObject data);

    /**
     * In the tests, a Data_Type of Create_Role sends a role-created report, other types send a
     * role update filled with defaults, and null sends nothing.
     */
    public abstract void SubmitData(JSONObject data);
}
