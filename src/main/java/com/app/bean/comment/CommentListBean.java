/*
 * Read-only short-video comment; unlike CommeneListBean it has no id, no like flag and no
 * Serializable marker.
 */
package com.app.bean.comment;

import com.app.bean.user.UserInfoBean;

/**
 * 短视频的一条评论：内容、发布时间（秒）和评论人
 */
public class CommentListBean {

    private String content;
    private long intime;
    private UserInfoBean user;

    public String getContent() {
        return content;
    }

    public long getIntime() {
        return intime;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
