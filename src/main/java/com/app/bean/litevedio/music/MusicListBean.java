/*
 * Read-only playlist holding an id, a name and its tracks as MusicListItemBean entries. musics
 * stays null if it is never filled, so check it before iterating.
 */
package com.app.bean.litevedio.music;

import java.util.List;

/**
 * 音乐库主页的一个歌单：名称和其中的音乐
 */
public class MusicListBean {

    private int id;
    private String name;
    private List<MusicListItemBean> musics;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MusicListItemBean> getMusics() {
        return musics;
    }
}
