/*
 * Group item on BaseModle, read-only except mType, which list-building code sets to mark header
 * rows.
 */
package com.app.bean.groups;

import com.app.bean.BaseModle;
import com.app.bean.LocationBean;

/**
 * 附近的团（也用于我创建、加入的团）。tag 为逗号分隔的标签，examine 为审核状态（0 审核中，-1 未通过）。
 * mType 不来自接口：列表里 1、2 表示分段标题行，0 为普通的团
 */
public class GroupVicinityListBean extends BaseModle {

    private String name;
    private String face;
    private String tag;
    private int grade;
    private int people;
    private int examine;
    private LocationBean location;
    private int mType;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    /**
     * tag is one comma-joined string; splitting it on commas gives the separate tags, and an empty
     * string yields one empty element with String.split.
     */
    public String getTag() {
        return tag;
    }

    public int getGrade() {
        return grade;
    }

    public int getPeople() {
        return people;
    }

    public int getExamine() {
        return examine;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * mType defaults to 0, so parsed groups are ordinary rows until it is set.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
