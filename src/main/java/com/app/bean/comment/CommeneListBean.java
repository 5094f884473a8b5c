/*
 * Comment item. Because it is Serializable, its UserInfoBean must also be Serializable whenever
 * user is non-null.
 */
package com.app.bean.comment;

import com.app.bean.user.UserInfoBean;

import java.io.Serializable;

/**
 * 一条评论：内容、发布时间（秒）、评论人和当前用户是否点过赞
 */
public class CommeneListBean implements Serializable {

    private int id;
    private String content;
    private long intime;
    private UserInfoBean user;
    private boolean currentLike;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * intime is in seconds; multiply by 1000 before handing it to millisecond-based date APIs.
     */
    public long getIntime() {
        return intime;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public boolean isCurrentLike() {
        return currentLike;
    }

    /**
     * Only currentLike is writable, so a like toggle can update the row locally.
     */
    public void setCurrentLike(boolean currentLike) {
        this.currentLike = currentLike;
    }
}
