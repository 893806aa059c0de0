/*
 * A static bridge from payment results to Unity: each method passes its message unchanged to one
 * named method on the Shell object through UnitySendMessage.
 */
package com.gallano.comsdk.JoinPlatform;

import com.unity3d.player.UnityPlayer;

/**
 * Sends payment outcomes to Unity's "Shell" object, one Unity method per callback.
 */
public class MCGClientIAPCallback {
    public static void paySuccessCallback(String msg) {
        // It reuses the user callback's object name, so renaming Shell there also moves the
        // payment callbacks.
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.UNITY_OBJECT, "PaySuccessCallback", msg);
    }

    public static void payFailCallback(String msg) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.UNITY_OBJECT, "PayFailCallback", msg);
    }

    public static void payCancelCallback(String msg) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.UNITY_OBJECT, "PayCancelCallback", msg);
    }
}
