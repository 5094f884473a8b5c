/*
 * BroadcastReceiver subclass: each delivered intent is accepted and dropped without any action.
 */
package com.app.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @desc: 屏幕亮灭广播接收器，由 ThisAppApplication 注册，onReceive 目前不做任何处理
 */
public class MyBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
