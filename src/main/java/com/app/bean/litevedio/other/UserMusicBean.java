/*
 * Serializable, read-only background music of a video: an id, a title and a cover in face, with no
 * setters.
 */
package com.app.bean.litevedio.other;

import java.io.Serializable;

/**
 * 短视频使用的背景音乐
 */
public class UserMusicBean implements Serializable {

    private int id;
    private String title;
    private String face;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }
}
