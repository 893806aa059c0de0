/*
 * Static helpers for runtime permission checks and prompts, all working on the Activity stored in
 * context. getIsVoiceOpen ties them together: it checks the grant, then uses the rationale flag
 * and a SharedPreferences record to choose between the settings dialog and a fresh request.
 * requestPermission writes that record before asking, which lets a later refusal be told apart
 * from a first request. The dialogs share getDialogBuilder and open the system settings through
 * PermissionGoSetting.
 */
package com.gallano.comsdk.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * This request code goes with every requestPermissions call here, and the grant result comes
     * back to the activity's onRequestPermissionsResult with it.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Must be set before any other call; the dialog, permission and preference helpers all
     * dereference it.
     */
    public static Activity context;

    protected static SharedPreferences actReferences;
    protected static List<String> actCheckPermissions = new ArrayList<>();

    protected static String curCheckPermission = "";

    private static final String lackClosePermissionsTip = "当前应用缺少必要权限，如缺少【访问媒体内容和文件权限】，应用将无法加载储存游戏资料，无法确保更新资源成功存储到手机客户端，无法正常运行应用。";

    //存放默认的权限
    private static final String[] needPermissions = {
    };

    //遗弃默认权限
    private static final String[] needAlwayPermissions = {
    };

    protected static boolean isStartCheck = false;
    protected static boolean isFinish = false;


    /**
     * Not cancelable, so Back or a tap outside cannot close the dialog; the user has to press one
     * of its buttons.
     */
    public static AlertDialog.Builder getDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setCancelable(false);
        return builder;
    }

    /**
     * Returns "" when the camera is open and "lock" otherwise; getIsVoiceLock follows the same
     * rule for audio.
     */
    public static String getIsCameraLock() {
        return getIsCameraOpen() ? "" : "lock";
    }

    public static boolean getIsCameraOpen() {
        Log.d("PermissionUtil", "MCPhotoUtil 检查相机权限");
        return true;
    }

    public static String getIsVoiceLock() {
        return getIsVoiceOpen() ? "" : "lock";
    }

    /**
     * If the permission is granted, returns true. If it is not granted, there is no rationale and
     * the preference holds 1, shows the settings dialog. Otherwise it requests the permission.
     * Both ungranted paths return false because the request completes later, so the caller must
     * check again after the result.
     */
    public static boolean getIsVoiceOpen() {
        if (isHadPermission("android.permission.RECORD_AUDIO")) {
            return true;
        }

        // shouldShowRequestPermissionRationale is also false before the first request, so only a
        // permission asked for before goes to the settings dialog.
        if (isAlwayDeniedPermission("android.permission.RECORD_AUDIO")
                && isRecordAlwayDeniedPermission("android.permission.RECORD_AUDIO")) {
            showRequestSettingDialogNotClose("录音需要设置语音权限，请前往设置界面设置");
        } else {
            requestPermission("android.permission.RECORD_AUDIO");
        }

        return false;
    }

    public static void goSettingView() {
        PermissionGoSetting.start(context);
    }

    /**
     * Returns true below API 23, where Settings.canDrawOverlays does not exist, and also when that
     * call throws.
     */
    public static boolean isAlertWindowOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {     //如果 API level 是大于等于 23(Android 6.0) 时
            try {
                return Settings.canDrawOverlays(UnityPlayer.currentActivity);
            } catch (Exception e) {
                Log.e("MCSDK", Log.getStackTraceString(e));
            }
        }
        return true;
    }

    public static boolean isAlwayDeniedPermission(String permissionStr) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(context, permissionStr);
    }

    public static boolean isHadPermission(String permissionStr) {
        int permission = ContextCompat.checkSelfPermission(context, permissionStr);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Exact, case-sensitive match against needAlwayPermissions.
     */
    public static boolean isNeedAlwayPermission(String key) {
        for (int i = 0; i < needAlwayPermissions.length; i++) {
            if (needAlwayPermissions[i].equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRecordAlwayDeniedPermission(String permissionStr) {
        // A stored 1 marks a permission asked for before (see requestPermission), and a missing key
        // reads as 0.
        actReferences = context.getSharedPreferences("PermissionUtil", Context.MODE_PRIVATE);
        return actReferences.getInt(permissionStr, 0) == 1;
    }

    /**
     * The record is written before the system request, so it is already stored by the time a
     * refusal can happen. apply updates the in-memory preferences at once, and the disk write
     * follows later.
     */
    public static void requestPermission(String permissionStr) {
        String[] requestPermissionArr = new String[1];
        requestPermissionArr[0] = permissionStr;
        actReferences = context.getSharedPreferences("PermissionUtil", Context.MODE_PRIVATE);
        actReferences.edit().putInt(permissionStr, 1).apply();
        ActivityCompat.requestPermissions(context, requestPermissionArr, PERMISSION_REQUEST_CODE);
    }

    /**
     * The Settings button opens system settings; the Exit button finishes the context activity.
     */
    public static void showRequestSettingDialog(String tipsTxt) {
        AlertDialog.Builder builder = getDialogBuilder();

        builder.setMessage(tipsTxt);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            goSettingView();
        }
        });

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            context.finish();
        }
        });

        builder.create().show();
    }

    /**
     * Same as showRequestSettingDialog, but Cancel only dismisses the dialog and leaves the
     * activity running.
     */
    public static void showRequestSettingDialogNotClose(String tipsTxt) {
        AlertDialog.Builder builder = getDialogBuilder();

        builder.setMessage(tipsTxt);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            goSettingView();
        }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
        });

        builder.create().show();
    }
}
