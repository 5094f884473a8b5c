/*
 * Course list row that extends BaseModle and can also serve as a header row placed in the list
 * locally. Only title, banner and tagTab can be set; the other fields are read-only.
 */
package com.app.bean.kc;

import com.app.bean.BaseModle;

/**
 * 课程列表项；tagTab 为 1 时是列表中的分组标题行（本地添加，不来自接口）
 */
public class CourseListBean extends BaseModle {
    private String title;
    private String banner;
    private double price;
    /**
     * price is a double and star is a float, for example 4.5.
     */
    private float star;
    private int people;
    /**
     * The default 0 marks an ordinary course row; only rows given setTagTab(1) are headers.
     */
    private int tagTab;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public double getPrice() {
        return price;
    }

    public float getStar() {
        return star;
    }

    public int getPeople() {
        return people;
    }

    public int getTagTab() {
        return tagTab;
    }

    public void setTagTab(int tagTab) {
        this.tagTab = tagTab;
    }
}
