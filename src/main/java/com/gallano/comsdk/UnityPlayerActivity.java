/*
 * A base activity that creates a UnityPlayer on itself and makes it the whole content view;
 * subclasses reach it through the protected field.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity view: creating it sets UnityPlayer.currentActivity to this activity.
 */
public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
