// Stand-in for the channel SDK's launch splash (not rebuilt here): shows the background colour
// over the whole screen and calls onSplashStop after a short delay.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
    static final long SPLASH_MILLIS = 1500;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        View background = new View(this);
        background.setBackgroundColor(getBackgroundColor());
        setContentView(background);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }
}
