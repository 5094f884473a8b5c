/*
 * Write-only body with one remark field, null if never set.
 */
package com.app.bean.groups;

/**
 * 申请加入需要审核的团时提交的申请信息
 */
public class AddGroupRequest {

    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
