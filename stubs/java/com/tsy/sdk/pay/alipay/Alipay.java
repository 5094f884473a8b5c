package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing stand-in for the Alipay client (a payment service that can't be had here): every payment
 * stays unpaid. doPay reports onError(ERROR_NETWORK) on the main thread, as the real client does
 * when it cannot reach Alipay.
 */
public class Alipay {

    public static final int ERROR_NETWORK = 3;

    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NETWORK);
                }
            }
        });
    }

    public interface AlipayResultCallBack {

        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
