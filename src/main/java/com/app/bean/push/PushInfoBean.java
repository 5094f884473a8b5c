/*
 * Push switches, each with a getter and a setter. The values are ints, so if only 0 and 1 are
 * stored, toggling one is 1 minus the current value, for example 1 - 1 = 0.
 */
package com.app.bean.push;

/**
 * 推送设置：各类通知是否推送，1 开 0 关
 */
public class PushInfoBean {
    private int at;
    private int like;
    private int follow;
    private int message;

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
