/*
 * Read-only title and HTML body for an explanatory page, set only through parsing.
 */
package com.app.bean.abort;

/**
 * 帮助、条款等说明页的标题和 html 内容
 */
public class AbortDetailBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
