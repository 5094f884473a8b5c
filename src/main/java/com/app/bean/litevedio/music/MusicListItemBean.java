/*
 * One music entry that doubles as a row of the music home list. Setters exist only for id, title,
 * collected and type, so rows created in code carry no singer, face or url, and those stay null.
 */
package com.app.bean.litevedio.music;

/**
 * 音乐库里的一首音乐，也用作音乐库主页列表的一行：
 * type 0 普通音乐，1 分隔块，2 歌单分类宫格，3 分组标题（本地设置，不来自接口）
 */
public class MusicListItemBean {

    private int id;
    private String title;
    private String singer;
    private String face;
    private String url;
    // 1 已收藏
    private int collected;
    /**
     * A new instance has type 0 by the int default, so a row built in code shows as a plain track
     * until setType changes it.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public String getFace() {
        return face;
    }

    public String getUrl() {
        return url;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
