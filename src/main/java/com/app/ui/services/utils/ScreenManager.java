/*
 * Starts the given activity class in a new task from the application context. Finishing goes
 * through ActivityCollector by class name, so finishActivity only reaches an activity that
 * registered itself under that name.
 */
package com.app.ui.services.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.utils.ActivityCollector;

/**
 * 熄屏保活：熄屏时拉起一个保活页面，亮屏时关掉它。
 * 保活页面需在 onCreate 里用 ActivityCollector.addDestoryActivity(this, 类名) 记下自己
 */
public class ScreenManager {

    private Context mContext;
    private Class<? extends Activity> mActivityClass;

    public ScreenManager(Context context, Class<? extends Activity> activityClass) {
        mContext = context.getApplicationContext();
        mActivityClass = activityClass;
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, mActivityClass);
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        ActivityCollector.destoryActivity(mActivityClass.getName());
    }
}
