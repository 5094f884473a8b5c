/*
 * Read-only pair of a long order id and the payment string.
 */
package com.app.bean.shop.order;

/**
 * 支付信息：订单号和交给支付宝、微信的支付串
 */
public class PayInfoBean {

    private long id;
    private String payment_info;

    public long getId() {
        return id;
    }

    public String getPayment_info() {
        return payment_info;
    }
}
