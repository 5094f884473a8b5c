/*
 * Third-party login body; the setters are filled from the platform's authorization result before
 * the request is sent.
 */
package com.app.bean.user;

import java.io.Serializable;

/**
 * 第三方登录请求 (POST /users/login/{qq|wechat|weibo})：授权用户 id、token 和有效期（秒）
 */
public class UserOtherRequetBean implements Serializable {
    private String openID;
    private String token;
    /**
     * Lifetime as an int; for example, 7200 means two hours.
     */
    private int expires;

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
