package com.lzy.okgo;

import android.app.Application;

/**
 * Stand-in for OkGo 2.x (not served): the entry point of the HTTP client.
 */
public class OkGo {

    private static Application context;

    public static void init(Application app) {
        context = app;
    }
}
