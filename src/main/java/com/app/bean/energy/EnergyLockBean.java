/*
 * Read-only charge quote; all three amounts are doubles, so ambass can be compared with balance
 * directly to tell whether the user has enough.
 */
package com.app.bean.energy;

/**
 * 扫码开锁前的收费信息 (gyms/{code}/lock)：原价(元)、需要的能量豆、用户剩余的能量豆
 */
public class EnergyLockBean {

    private double price;
    private double ambass;
    private double balance;

    public double getPrice() {
        return price;
    }

    public double getAmbass() {
        return ambass;
    }

    public double getBalance() {
        return balance;
    }
}
