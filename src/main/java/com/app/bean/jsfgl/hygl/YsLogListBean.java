/*
 * Read-only delay entry; convert intime from seconds with 1000L before building a java.util.Date.
 */
package com.app.bean.jsfgl.hygl;

/**
 * 一条持卡延时记录 (GET /manage/cards/hold/{id}/delayed)：延时天数 delayed、说明、操作时间 (秒)
 */
public class YsLogListBean {

    private int id;
    private int delayed;
    private String remark;
    private long intime;

    public int getId() {
        return id;
    }

    public int getDelayed() {
        return delayed;
    }

    public String getRemark() {
        return remark;
    }

    public long getIntime() {
        return intime;
    }
}
