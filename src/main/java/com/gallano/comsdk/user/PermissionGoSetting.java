/*
 * A static one-call helper: the caller passes its current activity, and the settings screen is
 * started from that activity without waiting for a result.
 */
package com.gallano.comsdk.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the player can grant permissions.
 */
public class PermissionGoSetting {
    public static void start(Activity activity) {
        // The data URI reads package: followed by the package name; PermissionUtilTest expects
        // package:com.gallano.comsdk.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
