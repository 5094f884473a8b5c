/*
 * Read-only holder for a single upload signature string.
 */
package com.app.bean.litevedio.publish;

/**
 * 短视频上传签名
 */
public class LiteSignedBean {

    private String signed;

    public String getSigned() {
        return signed;
    }
}
