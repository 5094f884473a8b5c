/*
 * Getter-only row shared by several history lists; whichever amount field a list does not send
 * stays 0 after parsing.
 */
package com.app.bean.user;

/**
 * 积分、金币、能量豆、技术分 历史记录 item
 */
public class UserHisoryItemBean {
    private int id;
    private String remark;
    private int amount;
    /**
     * 能量豆数量（能量豆明细）
     */
    private int amountEnerg;
    /**
     * Record time as a raw long number.
     */
    private long intime;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountEnerg() {
        return amountEnerg;
    }

    public long getIntime() {
        return intime;
    }
}
