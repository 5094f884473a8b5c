/*
 * Read-only record of one sold annual card, with the buyer nested as a user object next to its
 * numeric id. Nothing here sets a field, so a value missing from the response reads as 0 or null.
 */
package com.app.bean.jsfgl.cwgl;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 一条年卡销售 (GET /manage/cards/solds)。channel 2 为线下，其余为线上；intime 为购买时间 (秒)
 */
public class NktjListBean {

    private int id;
    private int user_id;
    private String title;
    private float payment;
    /**
     * Seconds, so multiply by 1000L before passing it to java.util.Date, which expects
     * milliseconds.
     */
    private long intime;
    private String operator_name;
    /**
     * Any value other than 2, including the default 0 when the value is absent, counts as online.
     */
    private int channel;
    private JsfglUserBean user;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public float getPayment() {
        return payment;
    }

    public long getIntime() {
        return intime;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public int getChannel() {
        return channel;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
