/*
 * Connects a Unity game to QuickSDK. It forwards Android activity lifecycle events to the SDK,
 * starts login, logout and exit on request, and turns SDK results into calls on the game-facing
 * user and purchase callback classes. onCreateWithBundle registers the result notifiers, and
 * initSDK reads the product code and key from manifest meta-data and initializes the SDK. The
 * login, logout and account switch notifiers write the player id and token into static fields of
 * SDKDataManager, which isLogined, getUserId and getSessionId read back. SubmitData maps a JSON
 * payload from the game onto a GameRoleInfo and reports it to the SDK.
 */
package com.gallano.comsdk.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gallano.comsdk.JoinPlatform.AbUserPlatform;
import com.gallano.comsdk.JoinPlatform.MCGClientIAPCallback;
import com.gallano.comsdk.JoinPlatform.MCGClientUserCallback;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

/**
 * SDK用户相关函数具体实现
 */
public class SDKImplementUser extends AbUserPlatform {
    @Override
    public void onCreateWithBundle(Bundle savedInstance) {
        super.onCreateWithBundle(savedInstance);
        // The SDK is hooked to the current Unity activity before any notifier is set, and the
        // notifiers are registered here so they are in place when initSDK later calls Sdk.init.
        Sdk.getInstance().onCreate(UnityPlayer.currentActivity);

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                //初始化成功
                MCGClientUserCallback.initSuccessCallback("initSuccess");
                Log.d("MCSDK", "SDK初始化成功");
            }

            @Override
            public void onFailed(String message, String trace) {
                //初始化失败
                String msg = "初始化状态\n错误信息:\n" + message + "\ntrace:\n" + trace;
                Log.d("MCSDK", msg);
                MCGClientUserCallback.initFailCallback(msg);
            }
        });


        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //登录成功
                SDKDataManager.SdkPlayerId = userInfo.getUID();
                SDKDataManager.SdkToken = userInfo.getToken();
                MCGClientUserCallback.loginSuccessCallback("登陆成功");
                Log.d("MCSDK", "Login success, playerInfo: uid = " + userInfo.getUID());
            }

            @Override
            public void onFailed(String message, String trace) {
                //登录失败
                Log.d("MCSDK", "Login failure.");
                MCGClientUserCallback.loginFailCallback("登录失败");
            }

            // A cancelled login is only logged; unlike a failure, the game receives no callback
            // for it.
            @Override
            public void onCancel() {
                //登录取消
                Log.d("MCSDK", "Login cancel.");
            }

        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                //注销成功
                SDKDataManager.SdkPlayerId = "";
                SDKDataManager.SdkToken = "";
                MCGClientUserCallback.logoutSuccessCallback("注销账号成功");
                Log.d("MCSDK", "logout success.");
            }

            @Override
            public void onFailed(String message, String trace) {
                //注销失败
                MCGClientUserCallback.logoutFailCallback("注销账号失败");
                Log.d("MCSDK", "logout failure.");
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换账号成功
                SDKDataManager.SdkPlayerId = userInfo.getUID();
                SDKDataManager.SdkToken = userInfo.getToken();
                MCGClientUserCallback.accountSwitchSuccessCallback("切换账号成功");
                Log.d("MCSDK", "switch account success, playerInfo: uid = " + userInfo.getUID());
            }

            // Failure and cancel only log, so the previous account's id and token stay in
            // SDKDataManager.
            @Override
            public void onFailed(String message, String trace) {
                //切换账号失败
                Log.d("MCSDK", "switch account failure.");
            }

            @Override
            public void onCancel() {
                //切换账号取消
                Log.d("MCSDK", "switch account cancel.");
            }
        });
        // Payment results go to the purchase callbacks. Only a failure forwards the SDK's own
        // error text; success and cancel send fixed texts, and the order id and extra parameters
        // are not passed on.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderID, String extrasParams, String callbackInfo) {
                //充值成功
                MCGClientIAPCallback.paySuccessCallback("购买成功");
            }

            @Override
            public void onFailed(String orderID, String errMsg, String callbackInfo) {
                //充值失败
                MCGClientIAPCallback.payFailCallback(errMsg);
            }

            @Override
            public void onCancel(String orderID) {
                //取消支付
                MCGClientIAPCallback.payCancelCallback("取消购买");
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //退出成功
                System.exit(0);
            }

            // A failed exit is ignored, so the game keeps running and gets no callback.
            @Override
            public void onFailed(String message, String trace) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the SDK together with the activity Unity currently holds.
        Sdk.getInstance().onActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * This and the other lifecycle hooks below forward to the matching Sdk method with
     * UnityPlayer.currentActivity, read at call time rather than stored.
     */
    @Override
    public void onStart() {
        Sdk.getInstance().onStart(UnityPlayer.currentActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(UnityPlayer.currentActivity);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(UnityPlayer.currentActivity);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(UnityPlayer.currentActivity);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(UnityPlayer.currentActivity);
    }


    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(UnityPlayer.currentActivity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void hideToolbar() {
    }

    @Override
    public void showToolBar() {

    }


    @Override
    public void exit() {

        // When the SDK reports that it shows its own exit dialog, exit is handed straight to it;
        // otherwise a local confirm dialog is shown and only "确定" calls Sdk exit, while "取消" just
        // closes the dialog.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(UnityPlayer.currentActivity);
        } else {
            new AlertDialog.Builder(UnityPlayer.currentActivity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(UnityPlayer.currentActivity);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void login() {
        User.getInstance().login(UnityPlayer.currentActivity);
    }

    @Override
    public void login(JSONObject json) {
        User.getInstance().login(UnityPlayer.currentActivity);
    }

    @Override
    public void logout() {
        User.getInstance().logout(UnityPlayer.currentActivity);
    }

    /**
     * Switching is done by logging out, so the result arrives through the logout notifier, which
     * clears the stored id and token.
     */
    @Override
    public void accountSwitch() {
        logout();
    }

    @Override
    public boolean isLogined() {

        // Logged in means a non-empty stored UID: after a login the UID is set and this returns
        // true; after a logout success it is "" and this returns false.
        return !SDKDataManager.SdkPlayerId.isEmpty();
    }

    @Override
    public String getSessionId() {
        return SDKDataManager.SdkToken;
    }

    @Override
    public String getUserId() {
        return SDKDataManager.SdkPlayerId;
    }

    @Override
    public String getGameId() {

        return "";
    }

    @Override
    public String getGameChannelId() {

        return "";
    }

    @Override
    public String extFunc(String action, JSONObject data) {
        // Only getIsVoiceLock returns a computed value; shieldUserPrivateProtocolAutoPopup always
        // answers "0", and callX7Shop and any unknown action fall through to an empty string.
        switch (action) {
            case "shieldUserPrivateProtocolAutoPopup"://屏蔽用户协议弹窗
                return "0";
            case "getIsVoiceLock"://获取麦克风权限
                return PermissionUtil.getIsVoiceLock();
            case "callX7Shop":
                this.CallX7Shop(data);
                break;
            default:
                break;
        }
        return "";
    }

    @Override
    public void SubmitData(JSONObject data) {
        // Role data from the game goes straight to upLoadUserData; a null payload is logged and
        // dropped there.
        upLoadUserData(data);
    }

    private void CallX7Shop(JSONObject data) {
    }

    private void upLoadUserData(JSONObject data) {
        if (data == null) {
            Log.e("MCSDK", "upLoadUserData: json is null");
            return;
        }

        try {
            MCGClientUtil mcgClientUtil = MCGClientUtil.getInstance();

            // Create mode is on only when Data_Type is exactly "Create_Role", case-sensitive; a
            // missing key or any other value sends false.
            boolean bCreate = "Create_Role".equals(mcgClientUtil.getStringFromJson(data, "Data_Type", ""));
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            // The third argument to getStringFromJson is the fallback for each field, so a payload
            // without Server_Id reports server "1" and one without Role_Level reports level "1".
            gameRoleInfo.setServerID(mcgClientUtil.getStringFromJson(data, "Server_Id", "1")); //游戏区服ID,  如果没有固定1
            gameRoleInfo.setServerName(mcgClientUtil.getStringFromJson(data, "Server_Name", "DefaultServer")); //游戏区服名称
            gameRoleInfo.setGameRoleName(mcgClientUtil.getStringFromJson(data, "Role_Name", "DefaultRole"));// 游戏角色 名称
            gameRoleInfo.setGameRoleID(mcgClientUtil.getStringFromJson(data, "Role_Id", "0"));  //角色ID
            gameRoleInfo.setGameBalance(mcgClientUtil.getStringFromJson(data, "Role_Balance", "0")); //用户游戏币or余额
            gameRoleInfo.setVipLevel(mcgClientUtil.getStringFromJson(data, "VIP_Level", "0")); //VIP等级
            gameRoleInfo.setGameUserLevel(mcgClientUtil.getStringFromJson(data, "Role_Level", "1")); //角色等级
            gameRoleInfo.setPartyName(mcgClientUtil.getStringFromJson(data, "Family_Name", "无")); //公会 or 帮派
            // The fallback creation time is computed at call time in whole seconds by integer
            // division, e.g. 1234567 ms becomes "1234".
            gameRoleInfo.setRoleCreateTime(mcgClientUtil.getStringFromJson(data, "Role_CreateTime", String.valueOf(System.currentTimeMillis() / 1000))); //角色创建时间  单位 s


            gameRoleInfo.setPartyId(mcgClientUtil.getStringFromJson(data, "Family_Id", "0"));
            gameRoleInfo.setGameRoleGender(mcgClientUtil.getStringFromJson(data, "Role_Sex", "男"));
            gameRoleInfo.setGameRolePower(mcgClientUtil.getStringFromJson(data, "Role_Power", "0"));
            gameRoleInfo.setPartyRoleId(mcgClientUtil.getStringFromJson(data, "Family_Role_Id", "0"));
            gameRoleInfo.setPartyRoleName(mcgClientUtil.getStringFromJson(data, "Family_Role_Name", "无"));
            gameRoleInfo.setProfessionId(mcgClientUtil.getStringFromJson(data, "Role_Job_Id", "0"));
            gameRoleInfo.setProfession(mcgClientUtil.getStringFromJson(data, "Role_Job_Name", "0"));
            gameRoleInfo.setFriendlist(mcgClientUtil.getStringFromJson(data, "Friend_List", "无"));


            // Only reports when Unity holds an activity, since the SDK call needs one; otherwise
            // the data is discarded with an error log.
            if (UnityPlayer.currentActivity != null) {
                User.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, gameRoleInfo, bCreate);
                Log.d("MCSDK", "upLoadUserData: User data uploaded successfully");
            } else {
                Log.e("MCSDK", "upLoadUserData: UnityPlayer.currentActivity is null");
            }
        } catch (Exception e) {
            // Any exception while building or sending the role info is logged here and not
            // rethrown, so it does not reach the caller of SubmitData.
            Log.e("MCSDK", "upLoadUserData: Exception occurred while uploading user data", e);
        }
    }


    @Override
    public void pause() {
    }

    @Override
    public void initSDK() {
        // initSDK dereferences UnityPlayer.currentActivity right away, so it must be called once
        // Unity has an activity.
        Context context = UnityPlayer.currentActivity.getApplicationContext(); // 获取上下文
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // 获取应用程序信息
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data holds the product code and key that Sdk.init needs.
            Bundle metaData = appInfo.metaData;
            // 初始化SDK
            String ProductCode = metaData.get("QC_Product_Code").toString().replace("value=", "");
            String ProductKey = metaData.get("QC_Product_Key").toString().replace("value=", "");
            Log.i("MCSDK", "productKey = (" + ProductKey + ") productCode = (" + ProductCode + ")");
            // The outcome of this init arrives through the InitNotifier registered in
            // onCreateWithBundle.
            Sdk.getInstance().init(UnityPlayer.currentActivity, ProductCode, ProductKey);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed, Sdk.init is not called, and
            // the game gets no init callback from this path.
            e.printStackTrace();
        }

    }
}
