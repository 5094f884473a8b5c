/*
 * Single price from the server; it reads 0.0 if the field is absent.
 */
package com.app.bean.vip;

/**
 * 开通 VIP 的应付金额
 */
public class UserVipPrice {
    private double price;

    public double getPrice() {
        return price;
    }
}
