/*
 * Serializable, read-only topic that holds only an id and a title.
 */
package com.app.bean.litevedio.other;

import java.io.Serializable;

/**
 * 短视频的话题
 */
public class LiteTopicBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
