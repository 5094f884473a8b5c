/*
 * Handles JPush broadcasts and acts only when the user opens a notification. It parses the
 * notification's extra string as JSON, reads the integer "Type" and string "Param", and hands them
 * to startTypeActivity.
 */
package com.app.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.app.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:极光推送自定义广播接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            String jData = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = new JSONObject(jData);
                int mType = jsonObject.getInt("Type");
                String mParam = jsonObject.getString("Param");
                // Passes true here, whereas the in-app message list passes false.
                AppConfig.startTypeActivity(mType, mParam, context, true);
            } catch (JSONException e) {
                // If the extra is not valid JSON or lacks either key, this falls back to type 0
                // with an empty parameter, so startTypeActivity is still called.
                AppConfig.startTypeActivity(0, "", context, true);
                e.printStackTrace();
            }
        }
    }
}
