/*
 * Group item on BaseModle with full setters, so unlike GroupVicinityListBean an instance can be
 * built or edited in code, not only parsed. examine defaults to 0 when the key is absent.
 */
package com.app.bean.groups;

import com.app.bean.BaseModle;

/**
 * 推荐的团（也用于我创建的团）：examine 为审核状态（0 审核中，-1 未通过）
 */
public class GroupsRecommendListBean extends BaseModle {

    private String name;
    private String face;
    private int examine;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }
}
