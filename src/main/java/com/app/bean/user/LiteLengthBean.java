/*
 * Carries one integer, allow_video_length, through a plain getter and setter.
 */
package com.app.bean.user;

public class LiteLengthBean {
    private int allow_video_length;

    public int getAllow_video_length() {
        return allow_video_length;
    }

    public void setAllow_video_length(int allow_video_length) {
        this.allow_video_length = allow_video_length;
    }
}
