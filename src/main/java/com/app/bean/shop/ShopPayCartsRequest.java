/*
 * Write-only checkout body. carts lists the ShopCartListBean IDs, and unset payment_type and
 * integral stay 0, which means WeChat and no points.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 购物车结算下单参数：选中的购物车 ID
 */
public class ShopPayCartsRequest {

    private int address_id;
    private List<Integer> carts;
    // 0 微信 1 支付宝
    private int payment_type;
    // 抵扣的积分
    private int integral;

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public void setCarts(List<Integer> carts) {
        this.carts = carts;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
