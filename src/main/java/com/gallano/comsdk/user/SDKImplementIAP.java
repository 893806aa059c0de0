/*
 * Turns a JSON payment request from the game into QuickSDK GameRoleInfo and OrderInfo objects and
 * starts payment on Unity's current activity. Each field is read by key through
 * MCGClientUtil.getStringFromJson. Any exception is caught and logged, so no failure reaches the
 * caller.
 */
package com.gallano.comsdk.user;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gallano.comsdk.JoinPlatform.AbIAPPlatform;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.unity3d.player.UnityPlayer;

public class SDKImplementIAP extends AbIAPPlatform {
    @Override
    public void payForProduct(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.e("MCSDK", "payForProduct: json is null");
            return;
        }

        try {
            MCGClientUtil util = MCGClientUtil.getInstance();

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(util.getStringFromJson(jsonObject, "Server_Id", "1"));
            gameRoleInfo.setServerName(util.getStringFromJson(jsonObject, "Server_Name", "DefaultServer"));
            gameRoleInfo.setGameRoleName(util.getStringFromJson(jsonObject, "Role_Name", "DefaultRole"));
            gameRoleInfo.setGameRoleID(util.getStringFromJson(jsonObject, "Role_Id", "0"));
            // Falls back to the current time in whole seconds, as millis divided by 1000.
            gameRoleInfo.setRoleCreateTime(util.getStringFromJson(jsonObject, "Role_CreateTime",
                    String.valueOf(System.currentTimeMillis() / 1000L)));
            gameRoleInfo.setGameUserLevel(util.getStringFromJson(jsonObject, "Role_Level", "1"));
            gameRoleInfo.setVipLevel(util.getStringFromJson(jsonObject, "VIP_Level", "0"));
            gameRoleInfo.setGameBalance(util.getStringFromJson(jsonObject, "Role_Balance", "0"));
            gameRoleInfo.setPartyName(util.getStringFromJson(jsonObject, "Family_Name", "无"));

            OrderInfo orderInfo = new OrderInfo();
            // Order_Id also becomes the extras params below, and Product_Name fills both the goods
            // name and the description.
            orderInfo.setCpOrderID(util.getStringFromJson(jsonObject, "Order_Id", ""));
            orderInfo.setGoodsName(util.getStringFromJson(jsonObject, "Product_Name", "UnknownProduct"));
            String totalFeeStr = util.getStringFromJson(jsonObject, "Total_Fee", "0");
            // A Total_Fee that fails to parse, such as "6.5", is logged and leaves totalFee at 0,
            // which makes amount, price and the derived count 0.
            int totalFee = 0;

            try {
                totalFee = Integer.parseInt(totalFeeStr);
            } catch (NumberFormatException e) {
                Log.e("MCSDK", "payForProduct: Invalid Total_Fee value: " + totalFeeStr, e);
            }

            // The count defaults to ten per fee unit, so a Total_Fee of "6" gives 60. A non-empty
            // Total_Get_Count such as "100" replaces it, while an unparseable one is logged and
            // keeps 60.
            int count = totalFee * 10;
            String totalGetCount = util.getStringFromJson(jsonObject, "Total_Get_Count", "");
            if (!totalGetCount.isEmpty()) {
                try {
                    count = Integer.parseInt(totalGetCount);
                } catch (NumberFormatException e) {
                    Log.e("MCSDK", "payForProduct: Invalid Total_Get_Count value: " + totalGetCount, e);
                }
            }
            orderInfo.setCount(count);
            // Amount and price both take the same parsed totalFee integer.
            orderInfo.setAmount(totalFee);

            orderInfo.setGoodsID(util.getStringFromJson(jsonObject, "Product_IAPId", ""));
            orderInfo.setGoodsDesc(util.getStringFromJson(jsonObject, "Product_Name", "UnknownProduct"));
            orderInfo.setPrice(totalFee);
            orderInfo.setExtrasParams(util.getStringFromJson(jsonObject, "Order_Id", ""));
            orderInfo.setCallbackUrl("");

            // With no current Unity activity, the order is built but only logged and never paid.
            if (UnityPlayer.currentActivity != null) {
                Payment.getInstance().pay(UnityPlayer.currentActivity, orderInfo, gameRoleInfo);
                Log.d("MCSDK", "payForProduct: Payment initiated successfully");
            } else {
                Log.e("MCSDK", "payForProduct: UnityPlayer.currentActivity is null");
            }
        } catch (Exception e) {
            Log.e("MCSDK", "payForProduct: Exception occurred while processing payment", e);
        }
    }

    @Override
    public void resetPayState() {
    }

    @Override
    public String getOrderId(String s) {
        return null;
    }
}
