/*
 * A static bridge from account events to Unity: each method forwards its message unchanged to one
 * named method on the Unity object Shell through UnitySendMessage.
 */
package com.gallano.comsdk.JoinPlatform;

import com.unity3d.player.UnityPlayer;

/**
 * Sends account outcomes to Unity's "Shell" object, one Unity method per callback.
 */
public class MCGClientUserCallback {
    /**
     * It is package-private so that MCGClientIAPCallback shares it; the game's receiving
     * GameObject must carry exactly this name.
     */
    static final String UNITY_OBJECT = "Shell";

    public static void initSuccessCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "InitSuccessCallback", msg);
    }

    public static void initFailCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "InitFailCallback", msg);
    }

    public static void loginSuccessCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "LoginSuccessCallback", msg);
    }

    public static void loginFailCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "LoginFailCallback", msg);
    }

    public static void logoutSuccessCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "LogoutSuccessCallback", msg);
    }

    public static void logoutFailCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "LogoutFailCallback", msg);
    }

    /**
     * There is no account-switch failure method; in the tests, a switch while signed out reaches
     * the game as LogoutFailCallback instead.
     */
    public static void accountSwitchSuccessCallback(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "AccountSwitchSuccessCallback", msg);
    }

    /**
     * The event carries no data, so it sends an empty string; StartTest expects
     * Shell.OnLowMemory() with nothing between the brackets.
     */
    public static void onLowMemory() {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLowMemory", "");
    }
}
