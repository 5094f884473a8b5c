/*
 * Read-only music category with an id, a display name and a cover in face; none of the fields has
 * a setter.
 */
package com.app.bean.litevedio.music;

/**
 * 音乐库主页的歌单分类
 */
public class MusicGroupBean {

    private int id;
    private String name;
    private String face;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }
}
