/*
 * Holds an HTML fragment that must be rendered as markup, not shown as plain text.
 */
package com.app.bean.user;

/**
 * 推广二维码页的说明文字(html)
 */
public class UserQrCodeRemark {
    private String content;

    public String getContent() {
        return content;
    }
}
