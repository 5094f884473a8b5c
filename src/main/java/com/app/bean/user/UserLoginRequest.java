/*
 * Write-only credentials body; it is also nested in bind requests, so changing its fields changes
 * both payloads.
 */
package com.app.bean.user;

/**
 * 手机号密码登录请求 (POST /users/login)，也作为绑定请求里的 user
 */
public class UserLoginRequest {
    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
