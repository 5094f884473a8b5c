/*
 * One help entry; key is the value a caller puts into the detail path.
 */
package com.app.bean.abort;

/**
 * 帮助列表的一条：标题和详情的 key（详情请求 helps/{key}）
 */
public class HelpListBean {

    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
