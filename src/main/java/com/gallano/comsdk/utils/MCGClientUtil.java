/*
 * Bridges a Unity game to Android platform services: Unity code reaches the singleton returned by
 * getInstance and calls its methods for device, storage, network, package and memory queries,
 * screen brightness, clipboard, crash reporting, web views, restarts and APK installs. init must
 * run first, since it creates the Handler that ShowMessage, InstallAPK and setNetworkMethod post
 * to, and it registers the battery receiver that keeps BatteryLevel current. Posted messages carry
 * an AlertVO and are routed by their what code (0 dialog, 1 network settings prompt, 2 install) to
 * the handle methods on the Handler's thread. Many queries go through UnityPlayer.currentActivity,
 * so they need a live current activity, and many swallow exceptions and return a fallback such as
 * "", "0" or 0.
 */
package com.gallano.comsdk.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.gallano.comsdk.MCWebView;
import com.gallano.comsdk.MResource;
import com.gallano.comsdk.MainActivity;
import com.tencent.bugly.agent.GameAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

/**
 * 原生功能接口
 */
public class MCGClientUtil {
    private TelephonyManager telephonyManager = null;
    /**
     * Created by initHandler during init and null until then, so the three posting methods cannot
     * work before init has run.
     */
    private Handler mHandler;
    private static final int ERROR = -1;

    /**
     * When true, getSplashShowTime returns "" without reading the splash resources.
     */
    public static boolean isShowSplashView = false;
    /**
     * Battery percentage written by the receiver from initBatteryListener; holds 1 until the first
     * battery broadcast arrives.
     */
    public static int BatteryLevel = 1;
    //获取应用标识的路径
    private static String appidPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mcsdk" + File.separator + "appidcache";
    /**
     * Gates GetSystemInfo flag 1: while this is false, no device identifier is produced and that
     * call returns "".
     */
    public static boolean isUserAgreed = false; // 用户是否已同意协议
    public MCGClientUtil() {
    }

    /**
     * Lazily created by getInstance; the Handler from initHandler also dispatches to this instance
     * rather than to the object that created the Handler.
     */
    private static MCGClientUtil mcUtil = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MCGClientUtil getInstance() {
        if (mcUtil == null) {
            mcUtil = new MCGClientUtil();
        }
        return mcUtil;
    }

    /**
     * Must run with UnityPlayer.currentActivity set and on a thread that has a Looper, because
     * initHandler uses the no-argument Handler constructor, which binds to the calling thread's
     * Looper. A failure to get the telephony service is only logged; the handler and battery
     * receiver are still set up.
     */
    public void init() {
        if (telephonyManager == null) {
            try {
                telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                Log.e("init-error", e.getMessage());
            }
        }
        initHandler();
        initBatteryListener();
    }

    /**
     * 获取Unity Assets下图片
     *
     * @param name
     * @return
     */
    public byte[] getImage(String name) {
        // The asset is decoded to a Bitmap and re-encoded as PNG, so the returned bytes are PNG
        // whatever the asset's own format; the PNG encoder ignores the quality value 100. An
        // IOException from opening or closing the asset yields an empty array rather than null.
        AssetManager assetManager = UnityPlayer.currentActivity.getResources().getAssets();
        InputStream is;
        try {
            is = assetManager.open(name);
            Bitmap bm = BitmapFactory.decodeStream(is);
            is.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } catch (IOException e) {
        }
        return new byte[0];
    }

    /**
     * 是否已经支持webView
     *
     * @return
     */
    public boolean hasWebView() {
        return true;
    }

    // 提供打开webview
    public boolean openWebView(String url) {
        // Passes the URL to MCWebView under the extra key MCGAMEWEBURL; the target class is
        // resolved against MainActivity.m_Context, while the current Unity activity starts it.
        // Returns true whenever startActivity returns without throwing.
        Intent intent = new Intent();
        intent.putExtra("MCGAMEWEBURL", url);
        intent.setClass(MainActivity.m_Context, MCWebView.class);
        UnityPlayer.currentActivity.startActivity(intent);
        return true;
    }

    public void closeWebView() {
        // Finishes whatever instance MCWebView.mcWebView holds and does nothing when it is null.
        if (MCWebView.mcWebView != null) MCWebView.mcWebView.finish();
    }

    /**
     * 获取客户端标识，固定返回"0"
     *
     * @return
     */
    public String getClientId() {
        return "0";
    }

    /**
     * 上传Log
     */
    public void putLogRecord(String name, String reason, String stackTrace) {
        Log.d("MCSDK", "putLogRecord-----------, name = " + name + ", reason = " + reason + ", stackTrace = " + stackTrace);
        // After logging locally, sends the name, reason and stack trace to Bugly through
        // GameAgent.postException.
        GameAgent.postException(4, name, reason, stackTrace, false);
    }

    /**
     * 设置应用场景-UserID
     */
    public void setLogUser(String name) {
        Log.d("MCSDK", "setLogUser--------- name = " + name);
        // Tags later Bugly reports with this user id.
        GameAgent.setUserId(name);
    }


    /**
     * Builds one record per installed package with seven comma-separated fields: label, package
     * name, first install time, last update time (both milliseconds from PackageInfo), APK size in
     * bytes, version name and version code, each record ending with "|". An exception stops the
     * loop, and the text built so far is returned, so the result may be partial or "".
     */
    public String getAllAppInfo() {
        String result = "";
        try {
            PackageManager manager = UnityPlayer.currentActivity.getPackageManager();

            List<PackageInfo> infos = manager.getInstalledPackages(0);
            for (PackageInfo info : infos) {

                String apkPath = info.applicationInfo.sourceDir;

                File file = new File(apkPath);

                // The size is the length of the base APK at sourceDir only; split APKs are not
                // added in.
                long size = file.length();

                //第一个参数app名称String
                result += (String) manager.getApplicationLabel(info.applicationInfo) + ",";
                //第二个参数包名String
                result += info.applicationInfo.packageName + ",";
                //第三个参数设备安装APP时间long
                result += info.firstInstallTime + ",";
                //第四个参数设备更新APP时间long
                result += info.lastUpdateTime + ",";
                //第五个参数APK包大小long
                result += size + ",";
                //第六个参数APK版本名String
                result += info.versionName + ",";
                //第七个参数APK版本号int
                result += info.versionCode;
                result += "|";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Runs on the UI thread because window attributes may only be changed there. brightness scales
     * the system brightness setting (0 to 255): a system value of 128 with brightness 0.5 gives
     * 128*0.5/255 ≈ 0.251, and every result is clamped to the range 0.02 to 1. A negative argument
     * removes the override, so the window follows the system setting again.
     */
    public void SetScreenBrightness(final float brightness) {
        //亮度数值由0到1，0为最暗，1为最亮
        //设置brightness为-1就是使用系统默认的亮度
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window localWindow = UnityPlayer.currentActivity.getWindow();  //获取当前窗口
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes(); //获取这个窗口的参数
                if (brightness < 0) {
                    localLayoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; //亮度数值由0到1
                } else {
                    int nowBrightnessValue = 100;
                    try { //获取系统原始的亮度
                        // If the setting cannot be read, the default of 100 remains, so brightness
                        // 1.0 then gives 100/255 ≈ 0.392.
                        nowBrightnessValue = android.provider.Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    float temp = (nowBrightnessValue * brightness) / 255.0f;
                    temp = temp > 1.0f ? 1.0f : temp;
                    //最低亮度限制为0.02
                    temp = temp < 0.02f ? 0.02f : temp;
                    localLayoutParams.screenBrightness = temp;

                }
                localWindow.setAttributes(localLayoutParams); //更新控件
            }
        });
    }

    /**
     * 设备电池电量
     *
     * @return
     */
    public int getBatterLevel() {
        // Reads the cached value, which is only as fresh as the last ACTION_BATTERY_CHANGED
        // broadcast and stays at 1 if init was never called.
        return BatteryLevel;
    }

    //应用程序所在的目录
    public String GetApkDbPath() {
        // The parent of the cache directory is the app's private data directory, so this yields
        // the path of its lib subfolder with a trailing slash.
        return UnityPlayer.currentActivity.getCacheDir().getParentFile().toString() + "/lib/";
    }

    /**
     * 获取网络类型
     * 0: 无网络, 1: wifi, 2: 2G, 3: 3G, 4: 4G, 5: 5G
     *
     * @return
     */
    public String GetNetworkState() {

        // The code is returned as a String. Wi-Fi is checked before mobile data, so a device with
        // both connected reports "1".
        ConnectivityManager mConnectivityManager = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return "0"; // No
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not available, short-circuits to "0" before the
        // per-type checks.
        if (info == null || !info.isAvailable()) {
            return "0"; // No
        }
        // 先判断是否为wifi
        NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State wifiState = wifiNetworkInfo.getState();
            if (wifiState != null) {
                // CONNECTING counts as connected here, so a Wi-Fi link that is still being set up
                // already reports "1".
                if (wifiState == NetworkInfo.State.CONNECTED
                        || wifiState == NetworkInfo.State.CONNECTING) {
                    return "1"; // wifi
                }
            }
        }
        // 再判断是否为手机网络
        NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            String strSubTypeName = networkInfo.getSubtypeName();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信 3G 上网
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return "3"; // 3G
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return "2"; // 2G
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19: // LTE_CA, hidden in the SDK
                            return "4";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5";
                        // Subtypes not listed above are recognised only by name, by matching the
                        // three 3G standard names case-insensitively; anything else reports "0"
                        // even though a mobile network is connected.
                        default:
                            // 中国移动 联通 电信 三种3G标准
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return "3"; // 3G
                            } else {
                                return "0"; // No
                            }
                    }
                }
            }
        }
        return "0"; // No
    }

    /**
     * Returns the SIM operator's MCC+MNC string as TelephonyManager reports it, or "0" when that
     * is null.
     */
    public String GetSimType() {

        TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);

        String simOperator = tm.getSimOperator();//获取sim卡的mcc+mnc

        if (simOperator != null) {

            return simOperator;

        } else {

            return "0";

        }

    }

    /**
     * Flag 1 returns the device identifier from getUUID only after isUserAgreed is set; 2 returns
     * the device model, 3 the Android release string, and any other flag returns "". Exceptions
     * are logged and leave "" as the result.
     */
    public String GetSystemInfo(int sFlag) {
        Log.d("MCSDK", "isUserAgreed: " + isUserAgreed + "sFlag: " + sFlag);
        String resultString = "";
        try {
            switch (sFlag) {
                case 1:
                    if (isUserAgreed) {
                        resultString = getUUID();
                    }
                    break;
                case 2:
                    resultString = android.os.Build.MODEL;
                    break;
                case 3:
                    resultString = android.os.Build.VERSION.RELEASE;
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Log.e("MCSDK", ex.getMessage());
        }
        return resultString;
    }

    /**
     * 获取系统当前可用内存大小
     *
     * @return
     */
    public static String getSystemMemory() {
        // 1、获取ActivityManager
        String str = "";
        // Uses MainActivity.m_Context rather than the Unity activity. The result has the form
        // "availMB;lowFlag;thresholdMB": shifting right by 20 divides bytes by 1048576, so
        // availMem 2147483648 with lowMemory false and threshold 226492416 gives "2048;0;216". On
        // an exception, the text built so far is returned, possibly "".
        try {
            ActivityManager am = (ActivityManager) MainActivity.m_Context.getSystemService(Context.ACTIVITY_SERVICE);
            // 2、创建内存信息对象
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // 3、给内存信息对象赋值
            am.getMemoryInfo(memory);
            // 4、获取相关内存信息
            str = String.valueOf((memory.availMem) >> 20); // MB
            if (memory.lowMemory) {
                str += ";1";
            } else {
                str += ";0";
            }
            str += ";" + String.valueOf((memory.threshold) >> 20); // MB
        } catch (Exception e) {
            Log.e("GetSystemMemory", e.toString());
        }
        return str;
    }
    // str 格式：avail Mem ; low Memory ; threshold

    /**
     * 获取设备唯一标识：依次尝试IMEI、OAID、AndroidID，最后使用本地缓存的UUID
     */
    private String getUUID() {
        // IMEI 不再获取，始终为空
        try {
            // Each source is accepted only when TextUtils.isEmpty rejects it as neither null nor
            // empty; the first accepted value is returned, and later sources are not consulted.
            String imei = "";
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            Log.d("MCSDK", "get IMEI error: " + e.getMessage());
        }
        String oaidstr = this.getOAID();
        if (!TextUtils.isEmpty(oaidstr)) {
            return oaidstr;
        }

        String andstr = this.getAndroidID();
        if (!TextUtils.isEmpty(andstr)) {
            return andstr;
        }
        return getAppUUID();
    }

    private String getOAID() {
        return "";
    }

    private String getAndroidID() {
        return "";
    }

    /**
     * Keeps an identifier in a file on shared external storage (appidPath), so the same value
     * comes back across calls for as long as that file survives. When the file is missing or
     * empty, ReadFile yields "", and a new random UUID is generated and written; if the write
     * fails, the new value is still returned, but a later call will generate a different one.
     */
    private String getAppUUID() {
        String uuid = ReadFile(appidPath);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            WriteFile(appidPath, uuid);
        }
        return uuid;
    }

    //读取文件
    public static String ReadFile(String name) {
        // Reads the whole file in 1024-byte chunks and decodes each chunk with the platform
        // default charset. A missing or unreadable file is only logged, so callers get "" and
        // cannot tell it apart from an empty file.
        File file = new File(name);
        FileInputStream in = null;
        String str = "";
        try {
            byte[] tempbytes = new byte[1024];
            int byteread = 0;
            StringBuilder sb = new StringBuilder();

            in = new FileInputStream(file);
            // 读入多个字节到字节数组中，byteread为一次读入的字节数
            while ((byteread = in.read(tempbytes)) != -1) {
                sb.append(new String(tempbytes, 0, byteread));
            }
            str = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when reading fails part way.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }
    //写入文件

    public static boolean WriteFile(String filePath, String content) {
        // Creates missing parent directories and the file first; failures there are only logged,
        // and opening the stream below then fails and yields false. Existing content is replaced,
        // not appended. Returns true only when both the write and the close complete.
        File file = new File(filePath);
        if (!file.exists()) {
            File dir = new File(file.getParent());
            try {
                dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        FileOutputStream outStream = null;
        try {
            // 打开文件输出流
            outStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same one ReadFile decodes with.
            outStream.write(content.getBytes());
            // 关闭文件
            outStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;

    }

    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }


    public String getVersionName() {
        try {
            // Returns null rather than "" when the package lookup fails, unlike the getters that
            // follow.
            PackageManager manager = UnityPlayer.currentActivity.getBaseContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public String getVersionCode() {
        try {

            PackageManager manager = UnityPlayer.currentActivity.getBaseContext()
                    .getPackageManager();
            PackageInfo info = manager.getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0);
            // Concatenating with "" turns the int versionCode into its decimal string; "0" signals
            // a failed lookup.
            return info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public String getAppName() {
        try {
            PackageManager manager = UnityPlayer.currentActivity.getBaseContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0);

            // labelRes is 0 when the label is not a string resource; getString then throws, and
            // the method returns "".
            int labelRes = info.applicationInfo.labelRes;
            return UnityPlayer.currentActivity.getBaseContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAppPackageName() {
        try {
            PackageManager manager = UnityPlayer.currentActivity.getBaseContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0);

            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getOSVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPhoneModel() {
        try {
            return android.os.Build.MODEL;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public long getTotalMemorySize() {
        // Parses the MemTotal line of /proc/meminfo, which is expected to be the first line:
        // "MemTotal:  3809620 kB" becomes 3809620 once every non-digit is stripped, and
        // multiplying by 1024 as a long gives 3900850880 bytes. If the first line lacks MemTotal:,
        // indexOf returns -1, substring throws, and the method returns 0, as it does for any read
        // error.
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 2048);
            firstLine = br.readLine();
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));
            br.close();
            totalRam = Integer.parseInt(firstLine.replaceAll("\\D+", ""));

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // The l suffix makes the multiplication long, so converting the int kB value to bytes
        // cannot overflow int.
        return totalRam * 1024l;
    }

    public long getAvailableMemory() {
        try {
            // Unlike getSystemMemory, this returns raw bytes, from the current Unity activity's
            // ActivityManager, or 0 on failure.
            ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getTotalInternalMemorySize() {
        try {
            // Capacity of the data partition as block count times block size; both are widened to
            // long before multiplying, so the product does not overflow int. Returns 0 on failure.
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getAvailableInternalMemorySize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            // Counts only the blocks available to the app, not every free block.
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getAvailableExternalMemorySize() {

        try {
            // Three outcomes: free bytes when external storage is mounted, ERROR (-1) when it is
            // not, and 0 when StatFs or anything else throws.
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();

                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            } else {
                return ERROR;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean externalMemoryAvailable() {
        // True only for MEDIA_MOUNTED, so a read-only mount counts as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Picks the unit by binary thresholds (1024, 1048576, 1073741824). 1536 bytes gives "1.5K"
     * with the decimal format and "2K" with the integer one, which rounds half-even. Zero and
     * negative sizes fail the size > 0 test, skip the bytes branch and are formatted in K, so 0
     * gives "0K".
     */
    public String formatFileSize(long size, boolean isInteger) {
        DecimalFormat df = isInteger ? fileIntegerFormat : fileDecimalFormat;
        String fileSizeString;
        if (size < 1024 && size > 0) {
            fileSizeString = df.format(size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Static fields are initialised at class load, so both formats are ready before formatFileSize
     * runs even though they are declared after it; "#0.#" keeps at most one decimal place.
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");

    /**
     * 复制到剪切板
     *
     * @param cont
     */
    public void copyToClipy(String cont) {
        //获取剪贴板管理器：
        try {
            ClipboardManager cm = (ClipboardManager)
                    UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any failure, including a null clipboard service, is caught and only printed.
            cm.setText(cont);//向剪贴板写入要复制的文本
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the launch intent one second ahead with AlarmManager and then ends the process
     * with System.exit(0), so the app comes back as a fresh process. RTC does not wake the device,
     * so on a sleeping device the alarm fires when it next wakes.
     */
    public void restartApp() {

        Intent mStartActivity = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());

        PendingIntent mPendingIntent = PendingIntent.getActivity(UnityPlayer.currentActivity.getApplicationContext(),
                0, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }

    /**
     * Brings the launch activity to the front with CLEAR_TOP inside the same process; nothing is
     * killed, so static state such as isUserAgreed and the singleton survives.
     */
    public void restartApp2() {
        Intent mIntent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UnityPlayer.currentActivity.startActivity(mIntent);
    }


    /**
     * Finishes the current activity at once on the calling thread, while a background thread
     * starts the launch activity and then kills this process with killProcess. Exceptions on the
     * calling side are only printed.
     */
    public void restartApplication() {
        try {
            Log.d("MCSDK", "-============Reboot");
            new Thread() {
                @Override
                public void run() {
                    Intent mIntent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    UnityPlayer.currentActivity.startActivity(mIntent);

                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }.start();

            UnityPlayer.currentActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Diagnostic logging only: writes the value and the APK, resource and cache paths at error
     * level.
     */
    public void shoss(String value) {
        Log.e("error", value);
        Log.e("path1", UnityPlayer.currentActivity.getPackageCodePath());
        Log.e("path2", UnityPlayer.currentActivity.getPackageResourcePath());
        Log.e("path311", UnityPlayer.currentActivity.getCacheDir().toString());
        Log.e("path312", UnityPlayer.currentActivity.getExternalCacheDir().toString());
    }

    /**
     * Returns defaultValue for a null json or key, a missing key, a null value, or a value whose
     * string form is empty; otherwise it returns the value's toString. For example {"a":5} with
     * key "a" gives "5", and {"a":""} gives the default.
     */
    public String getStringFromJson(JSONObject json, String key, String defaultValue) {
        try {
            if (json != null && key != null && json.containsKey(key)) {
                Object value = json.get(key);
                if (value != null) {
                    String strValue = value.toString();
                    return strValue.isEmpty() ? defaultValue : strValue;
                }
            }
        } catch (Exception e) {
            Log.e("MCSDK", "getStringFromJson: Exception occurred while getting value for key: " + key, e);
        }
        return defaultValue;
    }

    private void initHandler() {
        // Message codes: 0 shows the AlertVO dialog, 1 shows the network settings prompt, and 2
        // installs the APK named in AlertVO.message; other codes are ignored. Handling goes to the
        // singleton mcUtil.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        mcUtil.handleShowMessage(msg);
                        break;
                    case 1:
                        mcUtil.handleSetWorkNet();
                        break;
                    case 2:
                        mcUtil.handle_install(msg);
                        break;
                }
            }
        };
    }

    /**
     * Returns immediately; the dialog is built later on the handler's thread, and the chosen
     * button is reported to Unity as "OK" or "CANCEL" through UnitySendMessage to the CallBack
     * method on CallObj.
     */
    public void ShowMessage(String Title, String Msg, String CallObj, String CallBack) {
        Message message = mHandler.obtainMessage(0);
        MCGClientUtil.AlertVO vo = new MCGClientUtil.AlertVO(Title, Msg, CallObj, CallBack);
        message.obj = vo;
        mHandler.sendMessage(message);
    }

    /**
     * Reuses AlertVO to carry only the file path, in its message field; the other fields stay "".
     */
    public void InstallAPK(String path) {
        Message message = mHandler.obtainMessage(2);
        MCGClientUtil.AlertVO vo = new MCGClientUtil.AlertVO("", path, "", "");
        message.obj = vo;
        mHandler.sendMessage(message);
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the enclosing
     * MCGClientUtil.
     */
    class AlertVO {
        public String title = "";
        public String message = "";
        public String CallObj = "";
        public String CallBack = "";

        AlertVO(String _title, String _message, String _CallObj, String _CallBack) {
            title = _title;
            message = _message;
            CallObj = _CallObj;
            CallBack = _CallBack;
        }
    }

    /**
     * Posts code 1 with no payload, since handleSetWorkNet reads none.
     */
    public void setNetworkMethod() {
        Message message = mHandler.obtainMessage(1);
        message.obj = null;
        mHandler.sendMessage(message);
    }

    /**
     * Shows a two-button prompt: "设置" opens the wireless settings, and "取消" only dismisses the
     * dialog. Nothing is reported back to Unity.
     */
    public void handleSetWorkNet() {
        new android.app.AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        //判断手机系统的版本,即API大于10是系统3.0或以上的
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        UnityPlayer.currentActivity.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns silently when the path does not exist, so the caller gets no signal. NEW_TASK lets
     * the installer be started from MainActivity.m_Context rather than from an activity's own
     * task.
     */
    public void handle_install(Message msg) {
        MCGClientUtil.AlertVO vo1 = (MCGClientUtil.AlertVO) msg.obj;
        File apkfile = new File(vo1.message);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity.m_currActivity, MainActivity.m_Context.getPackageName() + ".fileProvider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        MainActivity.m_Context.startActivity(intent);
    }


    private void handleShowMessage(Message message) {
        // Only the buttons send a reply: if the dialog is dismissed with back or an outside tap,
        // Unity receives no message.
        final AlertVO vo = (AlertVO) message.obj;
        new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle(vo.title).setMessage(vo.message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(vo.CallObj, vo.CallBack, "CANCEL");
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UnityPlayer.UnitySendMessage(vo.CallObj, vo.CallBack, "OK");
            }
        }).create().show();
    }

    /**
     * 获取闪屏显示时间（毫秒）
     */
    public String getSplashShowTime() {
        // Returns the configured splash duration string only when isShowSplashView is false,
        // use_main_activity_splash is "1", and splash_millisecond is non-empty and parses to a
        // positive number; every other case gives "". For example, "1" with "2000" gives "2000",
        // while "0" or "-5" gives "".
        if (isShowSplashView) {
            return "";
        }
        String useMainActivitySplash;
        String splashMillisecond = "";
        try {
            // If either lookup throws, useMainActivitySplash becomes "", so the method returns "".
            useMainActivitySplash = MResource.getStringByName("use_main_activity_splash");
            splashMillisecond = MResource.getStringByName("splash_millisecond");
        } catch (Exception e) {
            useMainActivitySplash = "";
        }
        if (useMainActivitySplash.equals("1")) {
            if (!splashMillisecond.equals("")) {
                // Long.valueOf sits outside the try, so a non-numeric splash_millisecond throws
                // NumberFormatException to the caller.
                long sTime = Long.valueOf(splashMillisecond);
                if (sTime > 0) {
                    return splashMillisecond;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as soon
     * as it is registered, and BatteryLevel updates without waiting for a change. The receiver is
     * registered on the current Unity activity and is not unregistered anywhere in this class.
     */
    private void initBatteryListener() {
        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    // Normalises to a percentage with integer division: level 45 on scale 50 gives
                    // 90, and level 1 on scale 3 gives 33. Readings with a missing level or scale
                    // (-1) or a zero scale are ignored, which keeps the previous value.
                    BatteryLevel = level * 100 / scale;
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        UnityPlayer.currentActivity.registerReceiver(batteryReceiver, filter);
    }
}
