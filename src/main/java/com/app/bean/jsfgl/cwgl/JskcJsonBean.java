package com.app.bean.jsfgl.cwgl;

/**
 * 私教统计，在响应头 statis 里：总金额 payment 和总节数 period
 */
public class JskcJsonBean {

    private float payment;
    private int period;

    public float getPayment() {
        return payment;
    }

    public int getPeriod() {
        return period;
    }
}
