/*
 * Returns a view id: View.generateViewId() on API 17 and up, otherwise the hash code of a random
 * UUID.
 */
package com.wuhenzhizao.utils;

import android.os.Build;
import android.view.View;

import java.util.UUID;

public class ViewUtils {
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            return UUID.randomUUID().hashCode();
        }
    }
}
