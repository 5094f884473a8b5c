/*
 * Finishes the activity only when back is pressed twice within two seconds; the first press just
 * shows a toast and records the time.
 */
package com.app.utils;

import android.app.Activity;

/**
 * 主页面按返回键：两秒内再按一次才退出程序
 */
public class ExitApplication {

    private static long mLastBackTime;

    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > 2000) {
            mLastBackTime = now;
            DebugUntil.createInstance().toastStr("再按一次退出程序");
        } else {
            // Resetting to 0 makes the next press after returning count as a first press.
            mLastBackTime = 0;
            activity.finish();
        }
    }
}
