/*
 * Write-only body holding one content field; unset content stays null.
 */
package com.app.bean.comment;

/**
 * 发送评论的请求体
 */
public class CommentRequest {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
