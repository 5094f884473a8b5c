/*
 * Current user's profile; since it is Serializable, passing it in an Intent also serializes video,
 * so LiteLengthBean must be Serializable whenever video is non-null.
 */
package com.app.bean.user;

import java.io.Serializable;

/**
 * 当前用户的信息。type 为 vip 类型（0 不是 vip），overdue 为 vip 到期时间（秒），
 * video 为允许上传的视频长度，gym_count 为去过的健身房数
 */
public class UserInfoBean implements Serializable {

    private int id;
    private String nick;
    private String face;
    private String mobile;
    private String photo;
    /**
     * Any non-zero value marks a VIP.
     */
    private int type;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date or comparing with
     * System.currentTimeMillis().
     */
    private long overdue;
    private int gym_count;
    /**
     * Null when the response omits it.
     */
    private LiteLengthBean video;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public int getType() {
        return type;
    }

    public long getOverdue() {
        return overdue;
    }

    public int getGym_count() {
        return gym_count;
    }

    public LiteLengthBean getVideo() {
        return video;
    }
}
