/*
 * Serializable author of a video, also used as the user of a search result. Every field has a
 * setter, so the follow state and the profile text can be changed in place on the same object.
 */
package com.app.bean.litevedio.other;

import java.io.Serializable;

/**
 * 短视频的发布人
 */
public class UserInfoBean implements Serializable {
    private int id;
    private String nick;
    private String face;
    private int follow;//0 未关注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
