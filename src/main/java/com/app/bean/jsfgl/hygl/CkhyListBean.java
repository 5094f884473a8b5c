/*
 * Read-only view of one held card that combines stop state, usage counts and timing, with the
 * holder nested as a user object. It is Serializable so it can be passed whole.
 */
package com.app.bean.jsfgl.hygl;

import com.app.bean.jsfgl.JsfglUserBean;

import java.io.Serializable;

/**
 * 会员持有的一张卡 (GET /manage/cards/hold)。overdue_stats 0 正常、1 即将过期、2 已过期；stop 1 为已停卡；
 * used 已使用次数，frequency 总次数；photo 人脸照片；overdue、intime 为秒
 */
public class CkhyListBean implements Serializable {

    private int id;
    private int user_id;
    private String title;
    private String photo;
    private int stop;
    /**
     * Remaining uses are frequency minus used; for example, 10 - 3 = 7.
     */
    private int used;
    private int frequency;
    private long overdue;
    private long intime;
    /**
     * Defaults to 0, so a value missing from the response reads as normal rather than expired.
     */
    private int overdue_stats;
    /**
     * Serializing this object also writes user, so that class must be Serializable whenever user
     * is non-null.
     */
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

    public String getPhoto() {
        return photo;
    }

    public int getStop() {
        return stop;
    }

    public int getUsed() {
        return used;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getOverdue() {
        return overdue;
    }

    public long getIntime() {
        return intime;
    }

    public int getOverdue_stats() {
        return overdue_stats;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
