/*
 * Card or course entry of the user; being Serializable, it can be put in an Intent extra together
 * with its renew options. Every field is getter-only and filled by deserialization.
 */
package com.app.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 我的健身卡 / 我的私教课 item
 */
public class UserMyJsfListBean implements Serializable {
    private int id;
    /**
     * Id of the card product, as opposed to id, which identifies this owned entry.
     */
    private int card_id;
    private int business_id;
    private String business_name;
    private String banner;
    private String title;
    /**
     * 已使用次数
     */
    private int used;
    /**
     * 课程节数
     */
    private int period;
    /**
     * Expiry as a raw long number.
     */
    private long overdue;
    /**
     * 1 正常 2 过期 3 停卡中 其它 不可用
     */
    private int status;
    /**
     * 续卡可选的时长
     */
    private List<UserToTimeBean> renew;

    public int getId() {
        return id;
    }

    public int getCard_id() {
        return card_id;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public int getUsed() {
        return used;
    }

    /**
     * period is the total number of sessions, so with period 10 and used 3 there are 7 left.
     */
    public int getPeriod() {
        return period;
    }

    public long getOverdue() {
        return overdue;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null when the response omits the list, so check before iterating.
     */
    public List<UserToTimeBean> getRenew() {
        return renew;
    }
}
