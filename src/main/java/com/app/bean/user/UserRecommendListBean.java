/*
 * Getter-only row for the referred-users list; user_id identifies the person, and vip reads false
 * when the flag is missing from the response.
 */
package com.app.bean.user;

/**
 * 我推广的用户 item：头像、昵称、加入时间、是否已开通会员
 */
public class UserRecommendListBean {
    private int user_id;
    private String face;
    private String nick;
    private long intime;
    private boolean vip;

    public int getUser_id() {
        return user_id;
    }

    public String getFace() {
        return face;
    }

    public String getNick() {
        return nick;
    }

    public long getIntime() {
        return intime;
    }

    public boolean isVip() {
        return vip;
    }
}
