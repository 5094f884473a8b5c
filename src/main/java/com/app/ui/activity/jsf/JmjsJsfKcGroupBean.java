package com.app.ui.activity.jsf;

import com.app.bean.jsf.JmjsJsfKcItemBean;

import java.util.List;

/**
 * 健身房课程分组, 每组下是可购买的课程
 */
public class JmjsJsfKcGroupBean {
    private String name;
    private List<JmjsJsfKcItemBean> items;

    public String getName() {
        return name;
    }

    public List<JmjsJsfKcItemBean> getItems() {
        return items;
    }
}
