package com.app.ui.services.utils;

/**
 * 自定义APP常量类
 * if :true --> Debug状态
 *    :false --> Release状态
 */
public class Contants {
    /**
     * Compile-time constant, so branches that test it are folded when compiled.
     */
    public static final boolean DEBUG = true;
    public static final String PACKAGE_NAME = "com.example.keepappalive";
}
