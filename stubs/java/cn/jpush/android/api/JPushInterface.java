package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service (a remote service that can't be had here): it registers
 * nothing, so the device has no registration id.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
