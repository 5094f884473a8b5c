/*
 * Album image on BaseModle; face is its only own field, read-only after parsing.
 */
package com.app.bean.groups;

import com.app.bean.BaseModle;

/**
 * 团相册的一张图：id 为图片所属动态的 id
 */
public class GroupAlbumsItem extends BaseModle {

    private String face;

    public String getFace() {
        return face;
    }
}
