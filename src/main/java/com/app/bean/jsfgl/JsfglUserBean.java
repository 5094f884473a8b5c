/*
 * Read-only user attached to management lists, Serializable so it can be written out along with
 * the records that hold it.
 */
package com.app.bean.jsfgl;

import java.io.Serializable;

/**
 * 健身房管理各列表里附带的用户 (user)：id、昵称、头像、手机号、性别 (1 男)
 */
public class JsfglUserBean implements Serializable {

    private int id;
    private String nick;
    private String face;
    private String mobile;
    private int gender;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Any value other than 1 counts as not male under the rule above.
     */
    public int getGender() {
        return gender;
    }
}
