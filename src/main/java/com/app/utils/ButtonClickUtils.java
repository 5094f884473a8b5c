/*
 * Lets a click through only when at least a second has passed since the previous click on any
 * view, because one static timestamp is shared app-wide.
 */
package com.app.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ButtonClickUtils {
    // 两次点击间隔不能少于1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击够久时返回 true (这次点击有效)
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        boolean flag = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // The time is updated even for a rejected click, so tapping every half second keeps every
        // tap after the first rejected.
        lastClickTime = curClickTime;
        return flag;
    }
}
