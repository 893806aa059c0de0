// Stand-in for the channel SDK (sign-in and billing, not rebuilt here): init checks the product
// code and key, the activity's life calls are logged under the tag "QuickSDK", and exit answers
// through the exit notifier. The SDK's session ends with the activity's onDestroy.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    boolean initialized;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        initialized = productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty();
        Log.i(TAG, "init " + productCode);
        if (initialized) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        } else {
            QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "");
        }
    }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        initialized = false;
        User.getInstance().current = null;
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
