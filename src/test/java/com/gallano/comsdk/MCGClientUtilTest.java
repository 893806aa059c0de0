/*
 * Robolectric tests for the MCGClientUtil singleton once MainActivity runs, covering image bytes,
 * the web view, dialogs, intents sent to the system, device facts, files, JSON, brightness, the
 * clipboard and crash logging. Dialogs and started activities can be posted to the main looper, so
 * the helpers idle it before reading the latest dialog or the next started intent.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.gallano.comsdk.utils.MCGClientUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Arrays;

/** The native helpers the game calls on MCGClientUtil once MainActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class MCGClientUtilTest {
    private MainActivity activity;
    private MCGClientUtil util;

    @Before
    public void startMainActivity() {
        activity = Robolectric.setupActivity(MainActivity.class);
        util = MCGClientUtil.getInstance();
    }

    /**
     * It drains posted work first, then takes the next intent the application started, or null if
     * none was started.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Only the latest dialog is returned, so a test clicks each dialog before showing the next
     * one.
     */
    private AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void getImageGivesPngBytesOrEmpty() {
        // It checks the first four bytes against the PNG file signature; a missing file gives an
        // empty array, not null.
        byte[] png = util.getImage("bin/Data/splash.png");
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals(0, util.getImage("bin/Data/missing.png").length);
    }

    @Test
    public void webViewOpensOnTheUrlAndCloses() {
        // openWebView must start MCWebView with the URL in its intent; building that activity from
        // the intent and reading the WebView's last loaded URL checks the handoff end to end.
        util.openWebView("https://game.test/notice");
        Intent intent = nextStarted();
        MCWebView web = Robolectric.buildActivity(MCWebView.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://game.test/notice", shadowOf(view).getLastLoadedUrl());
        util.closeWebView();
        assertTrue(web.isFinishing());
    }

    @Test
    public void showMessageSendsOkOrCancel() {
        // The same dialog is shown twice: the neutral button answers OK and the negative button
        // answers CANCEL, each sent to the given Unity object and method.
        util.ShowMessage("Title", "Text", "Panel", "OnAnswer");
        shownDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        util.ShowMessage("Title", "Text", "Panel", "OnAnswer");
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Told.game().endsWith("Panel.OnAnswer(OK)\nPanel.OnAnswer(CANCEL)\n"));
    }

    @Test
    public void networkDialogOpensWirelessSettings() {
        // The dialog's positive button must start the wireless settings screen.
        util.setNetworkMethod();
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void installApkSendsTheProvidersUri() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        assertTrue(apk.createNewFile());
        // A path with no file starts nothing. An existing cache file is offered through the
        // com.gallano.comsdk.fileProvider authority under its cache root, typed as an APK, with
        // read permission granted to the receiver.
        util.InstallAPK(new File(activity.getCacheDir(), "missing.apk").getPath());
        assertNull(nextStarted());

        util.InstallAPK(apk.getPath());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.gallano.comsdk.fileProvider/cache/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deviceFacts() {
        // With isUserAgreed false the id query answers empty; after agreement it is a 36-character
        // id that stays the same across calls. finally resets the static flag for the other tests.
        MCGClientUtil.isUserAgreed = false;
        assertEquals("", util.GetSystemInfo(1));
        MCGClientUtil.isUserAgreed = true;
        try {
            String id = util.GetSystemInfo(1);
            assertEquals(36, id.length());
            assertEquals(id, util.GetSystemInfo(1));
        } finally {
            MCGClientUtil.isUserAgreed = false;
        }
        // This fakes an active NR (5G) mobile connection and no Wi-Fi; GetNetworkState then
        // answers "5".
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED);
        mobile.setSubtype(TelephonyManager.NETWORK_TYPE_NR, "NR");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        assertEquals("5", util.GetNetworkState());
        assertEquals(Build.MODEL, util.GetSystemInfo(2));
        assertEquals(Build.VERSION.RELEASE, util.GetSystemInfo(3));
        assertEquals("comsdk", util.getAppName());
        assertEquals("1.0", util.getVersionName());

        // The battery level becomes a percentage: level 45 of scale 50 gives 45 × 100 / 50 = 90.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, util.getBatterLevel());

        // In these worked cases, 0 gives 0K, sizes under 1024 stay in B, 1536 gives 1.5K or 2K
        // with the second argument true, 1048576 gives exactly 1M, and 1610612736 (1.5 × 1024³)
        // gives 1.5G.
        assertEquals("0K", util.formatFileSize(0, false));
        assertEquals("512B", util.formatFileSize(512, false));
        assertEquals("1.5K", util.formatFileSize(1536, false));
        assertEquals("2K", util.formatFileSize(1536, true));
        assertEquals("1M", util.formatFileSize(1048576, false));
        assertEquals("1.5G", util.formatFileSize(1610612736L, false));
    }

    @Test
    public void filesAndJson() {
        // The save folder does not exist yet, so a true result and a matching read show that
        // WriteFile creates it; reading a missing file gives empty.
        String path = new File(activity.getFilesDir(), "save/state.txt").getPath();
        assertTrue(MCGClientUtil.WriteFile(path, "level=3"));
        assertEquals("level=3", MCGClientUtil.ReadFile(path));
        assertEquals("", MCGClientUtil.ReadFile(path + ".missing"));

        // The default comes back for null JSON, a missing key, a null value or an empty string; a
        // number value is returned as its text, so 7 becomes "7".
        JSONObject json = JSONObject.parseObject("{\"a\":\"x\",\"n\":null,\"e\":\"\",\"i\":7}");
        assertEquals("x", util.getStringFromJson(json, "a", "d"));
        assertEquals("7", util.getStringFromJson(json, "i", "d"));
        assertEquals("d", util.getStringFromJson(json, "n", "d"));
        assertEquals("d", util.getStringFromJson(json, "e", "d"));
        assertEquals("d", util.getStringFromJson(json, "missing", "d"));
        assertEquals("d", util.getStringFromJson(null, "a", "d"));
    }

    @Test
    public void screenBrightnessAndClipboard() {
        // -1 passes through unchanged. With the system brightness at 255, 0.5 stays 0.5, values
        // above 1 clamp to 1, and 0 is lifted to 0.02.
        util.SetScreenBrightness(-1);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        util.SetScreenBrightness(0.5f);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        util.SetScreenBrightness(3f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        util.SetScreenBrightness(0f);
        assertEquals(0.02f, activity.getWindow().getAttributes().screenBrightness, 0f);

        // The copied text must be readable back from the system clipboard.
        util.copyToClipy("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getText().toString());
    }

    @Test
    public void crashLogReachesTheReporter() {
        // After the user is set and one record is put, exactly two GameAgent lines exist, and the
        // second joins the type and message as "type: message".
        util.setLogUser("player-1");
        util.putLogRecord("NullReferenceException", "boom", "at Game.Update()");
        assertEquals(2, ShadowLog.getLogsForTag("GameAgent").size());
        assertTrue(ShadowLog.getLogsForTag("GameAgent").get(1).msg.contains("NullReferenceException: boom"));
    }

    @Test
    public void restartApp2RelaunchesOnTop() {
        // The relaunch targets the splash activity with FLAG_ACTIVITY_CLEAR_TOP, so activities
        // above an existing splash instance are cleared.
        util.restartApp2();
        Intent relaunch = nextStarted();
        assertEquals(SplashWelcomActivity.class.getName(), relaunch.getComponent().getClassName());
        assertNotEquals(0, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
