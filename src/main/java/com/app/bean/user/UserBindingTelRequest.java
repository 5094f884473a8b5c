/*
 * Adds a code string, a nested UserLoginRequest and an integer config to UserOtherRequetBean. The
 * constructor sets config to 1, so a new instance reads 1 until setConfig changes it.
 */
package com.app.bean.user;

public class UserBindingTelRequest extends UserOtherRequetBean {
    private String code;
    private UserLoginRequest user;
      private int config;

    public UserBindingTelRequest() {
        config = 1;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserLoginRequest getUser() {
        return user;
    }

    public void setUser(UserLoginRequest user) {
        this.user = user;
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }
}
