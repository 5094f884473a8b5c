package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service (a remote service that can't be had here): it registers
 * nothing, so the device has no registration id, gets no pushes, and stopping or resuming changes
 * nothing.
 */
public class JPushInterface {

    /** The broadcast a tapped notification sends, and the extra that holds its custom JSON. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
