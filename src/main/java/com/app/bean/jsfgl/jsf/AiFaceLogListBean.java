/*
 * Read-only recognition entry that is Serializable so it can be passed whole; the person is nested
 * as a user object.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

import java.io.Serializable;

/**
 * 一条人脸识别记录 (GET /manage/facials/logs)：抓拍照片 face，experience 1 为体验，contacted 1 为已联系，intime 为秒
 */
public class AiFaceLogListBean implements Serializable {

    private int id;
    private String face;
    /**
     * Any value but 1, including the default 0, reads as not a trial; contacted follows the same
     * rule.
     */
    private int experience;
    private int contacted;
    private long intime;
    /**
     * Serializing also writes user, so that class must be Serializable whenever user is non-null.
     */
    private JsfglUserBean user;

    public int getId() {
        return id;
    }

    public String getFace() {
        return face;
    }

    public int getExperience() {
        return experience;
    }

    public int getContacted() {
        return contacted;
    }

    public long getIntime() {
        return intime;
    }

    public JsfglUserBean getUser() {
        return user;
    }
}
