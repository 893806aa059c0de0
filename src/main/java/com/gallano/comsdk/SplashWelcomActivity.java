/*
 * Shows the QuickSDK splash on a white background; when the splash stops, it starts MainActivity
 * and finishes itself so Back does not return to the splash.
 */
package com.gallano.comsdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashWelcomActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

	}
	
	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
}
