/*
 * Read-only enrollment entry with the student nested as a user object. Both times are in seconds,
 * so overdue - intime gives the span; for example, 86400 is one day.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 私教课程的一名学员 (GET /manage/courses/{id}/join)：用户、过期和加入时间 (秒)
 */
public class jsfglStudentListBean {

    private int id;
    private long overdue;
    private long intime;
    private JsfglUserBean user;

    public int getId() {
        return id;
    }

    public long getOverdue() {
        return overdue;
    }

    public long getIntime() {
        return intime;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
