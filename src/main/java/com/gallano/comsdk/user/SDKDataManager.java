/*
 * Mutable static fields shared across the whole process, so the tests reset both before each case.
 */
package com.gallano.comsdk.user;

/**
 * The channel account signed in now: uid and token, "" when signed out.
 */
public class SDKDataManager {
    public static String SdkPlayerId = "";
    public static String SdkToken = "";
}
