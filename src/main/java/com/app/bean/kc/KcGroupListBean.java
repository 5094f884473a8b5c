/*
 * Course group tree in which each group may nest further groups of the same type, so walking it
 * needs recursion and a null check on groups.
 */
package com.app.bean.kc;

import com.app.bean.BaseModle;

import java.util.List;

/**
 * 课程分组, 可有子分组
 */
public class KcGroupListBean extends BaseModle {
    private String name;
    private List<KcGroupListBean> groups;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KcGroupListBean> getGroups() {
        return groups;
    }
}
