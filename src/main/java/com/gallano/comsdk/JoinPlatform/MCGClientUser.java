/*
 * A lazily created singleton that owns one user platform and one payment platform for the life of
 * the process. The host activity's lifecycle calls are relayed one to one to the user platform,
 * and the game reaches both platforms through the getters. init copies UnityPlayer.currentActivity
 * at the moment it is called, so it must run after the Unity activity exists.
 */
package com.gallano.comsdk.JoinPlatform;

import android.content.Intent;
import android.os.Bundle;

import com.gallano.comsdk.user.PermissionUtil;
import com.gallano.comsdk.user.SDKImplementIAP;
import com.gallano.comsdk.user.SDKImplementUser;
import com.unity3d.player.UnityPlayer;

/**
 * Joins MainActivity and the game to the channel: keeps one user platform and one payment
 * platform, forwards the activity's life to the user platform, and hands both to the game.
 */
public class MCGClientUser {
    /**
     * It is created on the first getInstance call and then kept, so both platforms and any account
     * state they hold outlive any single activity. The tests therefore clear SDKDataManager before
     * each case.
     */
    private static MCGClientUser instance = null;

    /**
     * Both platforms are built together with the singleton and are final, so the getters always
     * return these same objects.
     */
    private final AbUserPlatform userPlatform = new SDKImplementUser();
    private final AbIAPPlatform iapPlatform = new SDKImplementIAP();

    public static MCGClientUser getInstance() {
        if (instance == null) {
            instance = new MCGClientUser();
        }
        return instance;
    }

    /** The game's account calls: initSDK, login, logout, exit, SubmitData, extFunc and the rest. */
    public AbUserPlatform getUserPlatform() {
        return userPlatform;
    }

    /** The game's payment calls: payForProduct. */
    public AbIAPPlatform getIAPPlatform() {
        return iapPlatform;
    }

    public void init() {
        // PermissionUtil keeps this activity until init runs again; a later activity does not
        // replace it on its own.
        PermissionUtil.context = UnityPlayer.currentActivity;
    }

    public void onCreate() {
        userPlatform.onCreate();
    }

    public void onCreateWithBundle(Bundle savedInstanceState) {
        userPlatform.onCreateWithBundle(savedInstanceState);
    }

    public void onStart() {
        userPlatform.onStart();
    }

    public void onRestart() {
        userPlatform.onRestart();
    }

    public void onResume() {
        userPlatform.onResume();
    }

    public void onPause() {
        userPlatform.onPause();
    }

    public void onStop() {
        userPlatform.onStop();
    }

    public void onDestroy() {
        userPlatform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        userPlatform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the user platform, so a channel that asks for permissions
        // must handle them in its own override.
        userPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        userPlatform.onWindowFocusChanged(hasFocus);
    }

    public void onBackPressed() {
        // The user platform has no back handling of its own.
    }
}
