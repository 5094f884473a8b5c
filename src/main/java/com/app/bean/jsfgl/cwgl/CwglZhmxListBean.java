/*
 * Read-only ledger row; it is not Serializable itself, although its user type is.
 */
package com.app.bean.jsfgl.cwgl;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 账户明细的一条 (GET /manage/account)：金额、备注、时间 (秒)，user 可以没有
 */
public class CwglZhmxListBean {

    private float amount;
    private String remark;
    private long intime;
    private JsfglUserBean user;

    public float getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public long getIntime() {
        return intime;
    }

    /**
     * Check for null before reading user fields.
     */
    public JsfglUserBean getUser() {
        return user;
    }
}
