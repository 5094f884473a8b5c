/*
 * Serializable so it can be carried inside a VideoBean. It holds only an id and a name, both
 * read-only.
 */
package com.app.bean.litevedio;

import java.io.Serializable;

/**
 * 短视频关联的健身房，id 为 0 表示没有关联
 */
public class GymBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
