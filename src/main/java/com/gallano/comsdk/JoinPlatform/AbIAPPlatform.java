/*
 * Abstract payment calls that a channel fills in; MCGClientUser holds one instance and hands it to
 * the game.
 */
package com.gallano.comsdk.JoinPlatform;

import com.alibaba.fastjson.JSONObject;

/**
 * The payment side of a channel.
 */
public abstract class AbIAPPlatform {
    public abstract void payForProduct(JSONObject jsonObject);

    public abstract void resetPayState();

    public abstract String getOrderId(String s);
}
