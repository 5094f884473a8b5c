/*
 * Write-only body carrying the phone number, verification code and new password; with no getters,
 * it is only ever serialized.
 */
package com.app.bean.user;

/**
 * 重置密码请求 (PUT /users/reset)
 */
public class UserForgetRequest {
    private String mobile;
    private String code;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
