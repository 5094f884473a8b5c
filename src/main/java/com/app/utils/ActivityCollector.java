/*
 * Keeps a static map from names to Activity objects so one page can finish another page that was
 * registered earlier. Adding under a name already in use replaces the earlier Activity without
 * finishing it.
 */
package com.app.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字记下需要稍后关闭的页面，例如登录成功后关闭登录首页
 */
public class ActivityCollector {

    private static Map<String, Activity> destoryMap = new HashMap<>();

    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭并移除该名字记下的页面，没有记下则不做任何事
     */
    public static void destoryActivity(String activityName) {
        Activity activity = destoryMap.remove(activityName);
        // The Activity is removed from the map first; finish is skipped if the Activity is already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
