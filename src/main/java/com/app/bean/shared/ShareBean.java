/*
 * Read-only share payload. It must stay Serializable because the Serializable VideoBean and
 * ShopDetailBean both hold it.
 */
package com.app.bean.shared;

import java.io.Serializable;

/**
 * 分享内容：图标、标题、描述和链接
 */
public class ShareBean implements Serializable {

    private String logo;
    private String title;
    private String description;
    private String link;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
