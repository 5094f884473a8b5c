/*
 * Read-only balance of one points-style account; with integralScale 0.01, a balance of 500 points
 * is worth 5 yuan.
 */
package com.app.bean.user;

/**
 * 积分、咔咔币、能量的账户：balance 为余额，integralScale 为一个积分抵扣的元数，overdue 为到期时间（秒）
 */
public class UserIntegralInfoBean {

    private double balance;
    private double integralScale;
    private long overdue;

    public double getBalance() {
        return balance;
    }

    public double getIntegralScale() {
        return integralScale;
    }

    public long getOverdue() {
        return overdue;
    }
}
