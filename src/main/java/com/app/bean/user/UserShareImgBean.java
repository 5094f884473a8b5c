/*
 * Wraps one string, share_gb, with a plain getter and setter.
 */
package com.app.bean.user;

public class UserShareImgBean {
    private String share_gb;

    public String getShare_gb() {
        return share_gb;
    }

    public void setShare_gb(String share_gb) {
        this.share_gb = share_gb;
    }
}
