/*
 * Write-only request body; when serialized with Gson, the field names, including mobile_o, become
 * the JSON keys, so renaming a field changes the request.
 */
package com.app.bean.user;

/**
 * 绑定 / 修改手机号的请求体：新手机号、验证码、原手机号(修改时)
 */
public class UserBindRequest {
    private String mobile;
    private String code;
    private String mobile_o;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile_o(String mobile_o) {
        this.mobile_o = mobile_o;
    }
}
