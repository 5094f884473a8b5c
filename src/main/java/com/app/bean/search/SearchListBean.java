/*
 * Read-only group of search results: name identifies the kind, title is for display, and results
 * holds the SearchResultListBean rows.
 */
package com.app.bean.search;

import java.util.List;

/**
 * 搜索结果的一组, name 是类型 (gym, journal, groups...) title 是显示名
 */
public class SearchListBean {
    private String name;
    private String title;
    private List<SearchResultListBean> results;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchResultListBean> getResults() {
        return results;
    }
}
