/*
 * Holds the session token from a successful call; it is null if the response lacks it.
 */
package com.app.bean.user;

/**
 * 登录、注册、绑定成功后返回的登录信息
 */
public class UserLoginInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
