/*
 * Write-only order body for one item bought directly, with only setters. Unset ints stay 0, which
 * for payment_type already selects WeChat and for integral means no points are used.
 */
package com.app.bean.shop;

/**
 * 直接购买（或积分兑换）下单参数
 */
public class ShopBuyRequest {

    private int commodityID;
    private int stockID;
    private int quantity;
    private int address_id;
    // 0 微信 1 支付宝
    private int payment_type;
    // 抵扣的积分
    private int integral;

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }

    public void setStockID(int stockID) {
        this.stockID = stockID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
