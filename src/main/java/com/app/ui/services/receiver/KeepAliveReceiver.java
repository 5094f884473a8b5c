/*
 * getNetworkBroadcast turns three system broadcasts into toasts: Wi-Fi being switched on or off,
 * Wi-Fi connecting to an access point, and a connectivity change, which is reported as mobile data
 * on or off. Each action is tested in its own if block, so an intent runs only the block that
 * matches its action.
 */
package com.app.ui.services.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

/**
 * @desc: 网络状态广播接收器，onReceive 目前不做任何处理
 */

public class KeepAliveReceiver extends BroadcastReceiver {

    private static final String TAG = "AliveBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }


    /**
     * 获取网络状态
     *
     * @param context
     * @param intent
     */
    private void getNetworkBroadcast(Context context, Intent intent) {
        //判断一些网络状态；
        String action = intent.getAction();

        //监听wifi的开关情况；
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it lands in a
            // case that shows nothing.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (state) {
                // Transitional states (enabling, disabling) break without a toast. Only the final
                // enabled and disabled states notify.
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Toast.makeText(context,"wifi开启",Toast.LENGTH_SHORT).show();
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    Toast.makeText(context,"wifi关闭",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        //监听wifi的连接状态；即是否连接到一个有效的无线路由；
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra can be absent. The null check keeps the cast below from failing.
            if (parcelableExtra != null) {
                //【State】：反应了网络状态的最新变化；
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only CONNECTED shows a toast. CONNECTING and every other state stay silent.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;//当然，这边可以更精确的确定状态
                if (isConnected) {
                    Toast.makeText(context,"设备连接到一个有效WIFI路由器",Toast.LENGTH_SHORT).show();
                }
            }
        }
        //移动网络的监听；
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Queries the mobile network specifically, not whichever network triggered the
            // broadcast. A Wi-Fi change therefore also re-reports mobile data state.
            NetworkInfo gprs = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isOrNot = gprs.isConnected();
            if (isOrNot) {
                Toast.makeText(context,"移动网络打开",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,"移动网络关闭",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
