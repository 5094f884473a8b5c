/*
 * Tag item whose name is read-only; select starts false and changes only through setSelect.
 */
package com.app.bean.groups;

/**
 * 团标签；select 只在选择标签页里记录是否选中
 */
public class GroupTagListBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
