/*
 * Read-only record of a private-course purchase. The buyer is nested as a user object and the
 * coach as a small object that only exposes a name.
 */
package com.app.bean.jsfgl.cwgl;

import com.app.bean.jsfgl.JsfglUserBean;

/**
 * 一条私教课购买 (GET /manage/courses/solds)：课程名、金额、节数、教练、购买和到期时间 (秒)
 */
public class SjkeTjListBean {

    private int id;
    private String title;
    private float payment;
    private int period;
    private long intime;
    /**
     * Seconds like intime, so overdue minus intime gives the valid span; for example, 2592000 is
     * 30 days.
     */
    private long overdue;
    private JsfglUserBean user;
    private Coach coach;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPayment() {
        return payment;
    }

    public int getPeriod() {
        return period;
    }

    public long getIntime() {
        return intime;
    }

    public long getOverdue() {
        return overdue;
    }

    public JsfglUserBean getUser() {
        return user;
    }

    public Coach getCoach() {
        return coach;
    }

    /**
     * Only the coach's name is kept; getCoach() returns null when no coach was filled in, so check
     * before calling getName().
     */
    public static class Coach {
        private String name;

        public String getName() {
            return name;
        }
    }
}
