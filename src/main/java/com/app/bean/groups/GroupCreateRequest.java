/*
 * Write-only create body, filled through setters before it is sent.
 */
package com.app.bean.groups;

import com.app.bean.LocationBean;

/**
 * 创建团的请求体：名称、头像、简介、标签、位置，need 为加入是否需要审核 (0 否 1 是)
 */
public class GroupCreateRequest {
    private String name;
    private String face;
    private String remark;
    private String tag;
    private int need;
    private LocationBean location;

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Any int is stored unchecked; callers pass 0 or 1.
     */
    public void setNeed(int need) {
        this.need = need;
    }

    /**
     * Fills the location field; callers must use this exact setter name.
     */
    public void setLoation(LocationBean location) {
        this.location = location;
    }
}
