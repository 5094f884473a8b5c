/*
 * Write-only request body: photo is set before sending and has no getter.
 */
package com.app.bean.user;

/**
 * 上传人脸识别照片的请求体
 */
public class UserAiFaceBean {
    private String photo;

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
