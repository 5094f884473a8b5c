/*
 * Read-only row for one of the user's courses. None of the five fields has a setter, so only code
 * inside the class or reflection can fill them.
 */
package com.app.bean.kc;

/**
 * 我的课程 item：课程时长、训练次数、到期时间
 */
public class UserKcListBean {
    private int id;
    private String title;
    private long duration;
    private int count;
    private long overdue;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public long getOverdue() {
        return overdue;
    }
}
