package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing stand-in for the WeChat Pay client (a payment service that can't be had here): every
 * payment stays unpaid. doPay reports onError(NO_OR_LOW_WX) on the main thread, as the real client
 * does when WeChat is not installed.
 */
public class WXPay {

    public static final int NO_OR_LOW_WX = 1;

    private static WXPay instance;

    public static void init(Context context, String wxAppId) {
        if (instance == null) {
            instance = new WXPay();
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(NO_OR_LOW_WX);
                }
            }
        });
    }

    public interface WXPayResultCallBack {

        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
