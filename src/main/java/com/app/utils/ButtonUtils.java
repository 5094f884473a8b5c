/*
 * Detects double clicks per button through one shared pair of static fields, the last button id
 * and the last accepted time.
 */
package com.app.utils;

import android.os.SystemClock;

/**
 * 防止按钮连续点击：同一个按钮 1 秒内的再次点击算作连击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        // Callers without an id all share the slot -1.
        return isFastDoubleClick(-1);
    }

    /**
     * 是连击时返回 true，调用方不再处理这次点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = SystemClock.elapsedRealtime();
        // A different buttonId always passes. A rejected click leaves the time unchanged, so the
        // one-second window counts from the last accepted click.
        if (lastButtonId == buttonId && time - lastClickTime < DIFF) {
            return true;
        }
        lastButtonId = buttonId;
        lastClickTime = time;
        return false;
    }
}
