/*
 * Reads the status bar height in pixels from the framework dimension.
 */
package com.app.utils;

import android.content.res.Resources;

import com.app.ThisAppApplication;

/**
 * 设备信息
 */
public class TDevice {

    /**
     * 状态栏高度(px)，取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = ThisAppApplication.getInstance().getResources();
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
