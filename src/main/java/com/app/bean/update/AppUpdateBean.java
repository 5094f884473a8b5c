/*
 * Getter-only holder for the update check and app-sharing data; with no setters or constructor,
 * its fields can only be filled reflectively, for example by Gson through Convert.
 */
package com.app.bean.update;

/**
 * 版本信息：最新版本号、下载地址、更新说明，以及分享应用用的名称、图标、描述和链接
 */
public class AppUpdateBean {

    /**
     * Compared by callers against the installed version; any missing field stays null.
     */
    private String version;
    private String link;
    private String remark;
    private String appName;
    /**
     * Kept exactly as received; nothing here turns it into a full URL.
     */
    private String logo;
    private String description;
    private String shareLink;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getShareLink() {
        return shareLink;
    }
}
