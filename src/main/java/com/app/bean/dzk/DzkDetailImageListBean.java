/*
 * One image-and-caption pair, read-only after parsing; either field may be null.
 */
package com.app.bean.dzk;

/**
 * 动作详情 细节图片和说明
 */
public class DzkDetailImageListBean {
    private String picture;
    private String title;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }
}
