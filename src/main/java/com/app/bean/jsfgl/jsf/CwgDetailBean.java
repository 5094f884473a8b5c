/*
 * Read-only occupancy detail for one locker box, with the renter nested as a user object. Nothing
 * here sets a field, so missing values read as 0 or null.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 一个柜格的使用详情 (GET /manage/users/{u_id}/storages/{s_id}-{boxno})：柜号、储物柜 id、用户、开始和到期时间 (秒)、
 * 密码，secular 1 为长租
 */
public class CwgDetailBean {

    private int boxno;
    private int storage_id;
    private int user_id;
    private long intime;
    /**
     * Seconds like intime, so overdue - intime is the rental span; for example, 7200 is two hours.
     */
    private long overdue;
    private String password;
    /**
     * Any value but 1, including the default 0, reads as not long-term.
     */
    private int secular;
    private JsfglUserBean user;

    public int getBoxno() {
        return boxno;
    }

    public int getStorage_id() {
        return storage_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public long getIntime() {
        return intime;
    }

    public long getOverdue() {
        return overdue;
    }

    public String getPassword() {
        return password;
    }

    public int getSecular() {
        return secular;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
