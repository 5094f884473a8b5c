/*
 * User row for follow-style lists; hasFollow is the only field with a setter, so a follow toggle
 * can update the row in place.
 */
package com.app.bean.user;

/**
 * 粉丝、关注、点赞、报名等用户列表的一项
 */
public class UserAddFxInfo {

    private int id;
    private String nick;
    private String face;
    /**
     * Whether the current user follows this person.
     */
    private boolean hasFollow;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
