/*
 * Blank-string test used throughout the app's helpers.
 */
package com.app.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
