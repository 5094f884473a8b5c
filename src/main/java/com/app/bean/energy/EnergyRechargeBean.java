/*
 * Read-only tier; both values are ints, so no fractional amounts can be held.
 */
package com.app.bean.energy;

/**
 * 能量豆充值档位：充值金额(元) 和 赠送的能量豆
 */
public class EnergyRechargeBean {
    private int amount;
    private int give;

    public int getAmount() {
        return amount;
    }

    public int getGive() {
        return give;
    }
}
