/*
 * Adds a client-side row kind to ActivityListBean, so one list can mix section headers with
 * activity rows.
 */
package com.app.bean.user;

import com.app.bean.activity.ActivityListBean;

/**
 * 我创建、参加的活动。type 不来自接口：列表里 1、2 表示分段标题行，0 为普通的活动
 */
public class UserActivityListBean extends ActivityListBean {

    /**
     * Parsed rows keep the default 0 until setType marks them as a header.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
