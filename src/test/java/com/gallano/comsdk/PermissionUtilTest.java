/*
 * Robolectric tests for PermissionUtil's static helpers; each test starts MainActivity first, so
 * that an activity has been handed to PermissionUtil. The microphone test depends on call order:
 * the first check requests the permission, and the next one shows the settings dialog.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gallano.comsdk.user.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The permission helpers, on the activity MCGClientUser.init gives PermissionUtil. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private MainActivity activity;

    @Before
    public void startMainActivity() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * It clicks and then idles the main looper, so the dismissal and any started activity are
     * processed before the caller checks them.
     */
    private AlertDialog clickOnLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void microphoneIsRequestedFirstThenSentToSettings() {
        // On the first query with no grant, the answer is false, no dialog is shown, and the
        // permission is requested with PermissionUtil's request code.
        assertFalse(PermissionUtil.getIsVoiceOpen());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(PermissionUtil.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        // On the second query, still denied, the answer is false and the go-to-settings dialog
        // appears with the recording message; the negative button closes it.
        assertFalse(PermissionUtil.getIsVoiceOpen());
        assertEquals("录音需要设置语音权限，请前往设置界面设置",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertFalse(clickOnLatestDialog(AlertDialog.BUTTON_NEGATIVE).isShowing());

        // With the rationale flag set, getIsVoiceLock answers lock and shows no new dialog, so the
        // shown count stays at one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertEquals("lock", PermissionUtil.getIsVoiceLock());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

        // Once the grant is given the voice check turns true, while the camera-lock query still
        // answers empty.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtil.getIsVoiceOpen());
        assertEquals("", PermissionUtil.getIsCameraLock());
    }

    @Test
    public void settingsDialogOpensAppSettingsOrQuits() {
        // The positive button opens this app's settings page and leaves the activity running; the
        // negative button finishes the activity.
        PermissionUtil.showRequestSettingDialog("need storage");
        clickOnLatestDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.gallano.comsdk", settings.getDataString());
        assertFalse(activity.isFinishing());

        PermissionUtil.showRequestSettingDialog("need storage");
        clickOnLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayPermissionIsChecked() {
        // isAlertWindowOpen follows Settings.canDrawOverlays in both directions.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionUtil.isAlertWindowOpen());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtil.isAlertWindowOpen());
    }
}
