/*
 * Post list item on BaseModle. The poster is held in a field named users here but user in
 * DynamicDetailBean, so the two are read through different getters.
 */
package com.app.bean.dt;

import com.app.bean.BaseModle;
import com.app.bean.LocationBean;
import com.app.bean.user.UserInfoBean;

/**
 * 动态列表 item：封面、内容、点赞数、评论数、发布人、发布时间（秒）和位置
 */
public class DynamicListBean extends BaseModle {

    private String face;
    private String content;
    private int likes;
    private int commentCount;
    private UserInfoBean users;
    private int user_id;
    private long intime;
    private LocationBean location;

    public String getFace() {
        return face;
    }

    public String getContent() {
        return content;
    }

    public int getLikes() {
        return likes;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * users may be null; user_id still carries the poster's id.
     */
    public UserInfoBean getUsers() {
        return users;
    }

    public int getUser_id() {
        return user_id;
    }

    public long getIntime() {
        return intime;
    }

    /**
     * location may be null when the post has no place attached in the response.
     */
    public LocationBean getLocation() {
        return location;
    }
}
