/*
 * Shows short toasts of non-blank text from any thread, through one lazily created instance. Calls
 * made off the main thread are posted to the main looper, and every toast uses the application
 * context.
 */
package com.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.ThisAppApplication;

/**
 * 提示工具：toastStr 用 Toast 显示一段文字，空文字不显示；可在任意线程调用
 */
public class DebugUntil {

    private static DebugUntil mInstance;

    private DebugUntil() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized DebugUntil createInstance() {
        if (mInstance == null) {
            mInstance = new DebugUntil();
        }
        return mInstance;
    }

    public void toastStr(final String str) {
        if (StringUtil.isEmptyString(str)) {
            return;
        }
        // Already on the main thread, the toast is shown at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ThisAppApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
        } else {
            // A Toast needs a looper thread, so calls from worker threads hand the toast to the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ThisAppApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
