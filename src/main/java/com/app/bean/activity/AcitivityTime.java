/*
 * Write-only start and end pair sent when creating an activity; it has no getters.
 */
package com.app.bean.activity;

/**
 * 创建活动时提交的开始、结束时间
 */
public class AcitivityTime {

    /**
     * Both default to 0 if a setter is skipped.
     */
    private long start;
    private long end;

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
