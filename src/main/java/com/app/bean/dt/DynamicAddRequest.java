/*
 * Post request body assembled through setters; content alone also has a getter, so it can be read
 * back after being set.
 */
package com.app.bean.dt;

import com.app.bean.LocationBean;

import java.util.List;

/**
 * 发布动态的请求体：内容、位置、是否私密（1 私密）和上传后的图片地址
 */
public class DynamicAddRequest {

    private String content;
    private LocationBean location;
    private int prive;
    private List<String> pictures;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * prive is an int flag where 1 means private; leaving it unset sends 0.
     */
    public void setPrive(int prive) {
        this.prive = prive;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
