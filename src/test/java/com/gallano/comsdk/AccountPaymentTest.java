/*
 * Robolectric tests that start MainActivity, take both platforms from the MCGClientUser singleton,
 * and check what reached the game and the channel through Told's log lines. Because the singleton
 * and SDKDataManager outlive each activity, the setup clears the stored account first and the
 * teardown destroys the activity.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.gallano.comsdk.JoinPlatform.AbIAPPlatform;
import com.gallano.comsdk.JoinPlatform.AbUserPlatform;
import com.gallano.comsdk.JoinPlatform.MCGClientUser;
import com.gallano.comsdk.user.SDKDataManager;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's account and payment calls, through MCGClientUser on a running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountPaymentTest {
    private ActivityController<MainActivity> controller;
    private AbUserPlatform user;
    private AbIAPPlatform iap;

    @Before
    public void startMainActivity() {
        // The account lives in static fields shared with earlier tests; without clearing them, a
        // login from one test would make isLogined true in the next.
        SDKDataManager.SdkPlayerId = "";
        SDKDataManager.SdkToken = "";
        // setup() drives the activity through create, start, resume and visible, so the channel
        // has seen the lifecycle before any test step runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        user = MCGClientUser.getInstance().getUserPlatform();
        iap = MCGClientUser.getInstance().getIAPPlatform();
    }

    @After
    public void endMainActivity() {
        controller.destroy();
    }

    @Test
    public void initThenLoginKeepsTheAccount() {
        // A login before initSDK must fail and leave no account.
        user.login();
        assertTrue(Told.game().contains("Shell.LoginFailCallback("));
        assertFalse(user.isLogined());

        user.initSDK();
        assertTrue(Told.channel().contains("init demo_product_code"));
        assertTrue(Told.game().contains("Shell.InitSuccessCallback(initSuccess)"));
        // An empty JSON object is enough for the JSON overload to log in once init has succeeded.
        user.login(JSONObject.parseObject("{}"));
        assertTrue(Told.game().contains("Shell.LoginSuccessCallback("));
        assertTrue(user.isLogined());
        assertFalse(user.getUserId().isEmpty());
        assertFalse(user.getSessionId().isEmpty());
    }

    @Test
    public void logoutClearsTheAccountAndFailsWhenSignedOut() {
        user.initSDK();
        user.login();
        user.logout();
        assertTrue(Told.game().contains("Shell.LogoutSuccessCallback("));
        assertFalse(user.isLogined());
        assertEquals("", user.getSessionId());

        // A switch while signed out reports through the logout failure callback, not through a
        // switch callback.
        user.accountSwitch();
        assertTrue(Told.game().contains("Shell.LogoutFailCallback("));
    }

    @Test
    public void channelAccountSwitchKeepsTheNewAccount() {
        // This fires the channel's switch notifier directly, as if the player changed account
        // inside the channel; the new uid and token become the user and session ids.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        assertEquals("u2", user.getUserId());
        assertEquals("t2", user.getSessionId());
        assertTrue(Told.game().contains("Shell.AccountSwitchSuccessCallback("));
    }

    @Test
    public void exitAsksTheGamesConfirmDialog() {
        user.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message must match the game's confirm text exactly; pressing the negative button and
        // idling the looper must leave the dialog closed.
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void submitDataSendsCreateOrUpdate() {
        // Create_Role takes its role name from the JSON, Level_Up sends an update with
        // DefaultRole, and null sends nothing, so splitting on "role " gives 3 parts, meaning 2
        // lines.
        user.SubmitData(JSONObject.parseObject("{\"Data_Type\":\"Create_Role\",\"Role_Name\":\"Ann\"}"));
        user.SubmitData(JSONObject.parseObject("{\"Data_Type\":\"Level_Up\"}"));
        user.SubmitData(null);
        String channel = Told.channel();
        assertTrue(channel.contains("role created {serverID=1, serverName=DefaultServer, gameRoleName=Ann,"));
        assertTrue(channel.contains("role updated {serverID=1, serverName=DefaultServer, gameRoleName=DefaultRole,"));
        assertEquals(2, channel.split("role ").length - 1);
    }

    @Test
    public void payMapsTheOrderAndAnswersTheGame() {
        // A fee of 6 with no Total_Get_Count gives amount 6.0 and count 60; the missing product
        // fields become an empty goodsID and UnknownProduct. The stub answers unpaid.
        iap.payForProduct(JSONObject.parseObject("{\"Order_Id\":\"o1\",\"Total_Fee\":\"6\"}"));
        assertTrue(Told.channel().contains("count=60, amount=6.0, goodsID=, goodsDesc=UnknownProduct, price=6.0"));
        assertTrue(Told.game().contains("Shell.PayFailCallback(unpaid"));

        // This makes the billing succeed; finally restores it, so a failing assertion cannot leak
        // the paid state into later tests.
        Payment.getInstance().setPaidForTest(true);
        try {
            iap.payForProduct(JSONObject.parseObject("{\"Total_Fee\":\"6\",\"Total_Get_Count\":\"70\"}"));
        } finally {
            Payment.getInstance().setPaidForTest(false);
        }
        assertTrue(Told.channel().contains("count=70, amount=6.0"));
        assertTrue(Told.game().contains("Shell.PaySuccessCallback("));

        // A fee that is not a number gives count 0 and amount 0.0 instead of throwing; a null
        // order sends no pay line, so 3 pay lines exist in total.
        iap.payForProduct(JSONObject.parseObject("{\"Total_Fee\":\"six\"}"));
        assertTrue(Told.channel().contains("count=0, amount=0.0"));
        iap.payForProduct(null);
        assertEquals(3, Told.channel().split("pay ").length - 1);
    }

    @Test
    public void extFuncAnswersByAction() {
        // Known actions answer fixed strings, and an unknown action answers "".
        assertEquals("0", user.extFunc("shieldUserPrivateProtocolAutoPopup", null));
        assertEquals("", user.extFunc("anotherAction", null));
        assertEquals("lock", user.extFunc("getIsVoiceLock", null));
        // Granting RECORD_AUDIO turns the voice-lock answer from lock to empty.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("", user.extFunc("getIsVoiceLock", null));
    }
}
