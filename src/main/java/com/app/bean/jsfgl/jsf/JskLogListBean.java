/*
 * Read-only visit entry with no id of its own, so only user_id and intime distinguish entries.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 一条健身记录 (GET /manage/gym/logs)：用户、消费金额、说明、时间 (秒)
 */
public class JskLogListBean {

    private int user_id;
    private float amount;
    private String remark;
    /**
     * Seconds; multiply by 1000L for java.util.Date.
     */
    private long intime;
    private JsfglUserBean user;

    public int getUser_id() {
        return user_id;
    }

    public float getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public long getIntime() {
        return intime;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
