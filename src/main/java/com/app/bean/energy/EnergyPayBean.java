/*
 * Write-only recharge body; both ints default to 0 if their setter is not called.
 */
package com.app.bean.energy;

/**
 * 能量充值的请求体：充值数量和支付方式
 */
public class EnergyPayBean {

    private int amount;
    private int payment_type;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }
}
