/*
 * Sends info-level messages to the Android log, under a default tag or a given one, only while the
 * static DEBUG flag is true.
 */
package com.app.utils.common;

import android.util.Log;

/**
 * 日志工具：只在 DEBUG 为 true 时输出
 */
public class LogUtils {

    public static boolean DEBUG = true;

    private static final String TAG = "Jmjs";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }
}
