/*
 * Write-only request body. Fields are only set, never read here, and an unset id or day stays 0.
 */
package com.app.bean.jsfgl.hygl;

/**
 * 持卡延时请求 (POST /manage/cards/hold/delayed)：卡 id、延时天数、说明
 */
public class YsRequestBean {

    private int id;
    private int day;
    private String remark;

    public void setId(int id) {
        this.id = id;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
