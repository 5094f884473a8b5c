package com.app.utils;

import android.content.res.Resources;

/**
 * dp 与像素换算
 */
public class DensityUtil {

    /**
     * dp 转像素，四舍五入：密度 2.0 时 65dp 为 130px
     */
    public static int dip2px(float dp, Resources res) {
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
