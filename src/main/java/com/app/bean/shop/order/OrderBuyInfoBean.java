/*
 * The order number is a long, so do not store it in int variables.
 */
package com.app.bean.shop.order;

/**
 * 下单结果：订单号，拿它去取支付信息
 */
public class OrderBuyInfoBean {

    private long id;

    public long getId() {
        return id;
    }
}
