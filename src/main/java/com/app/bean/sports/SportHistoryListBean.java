/*
 * One workout entry in which every field has a getter and a setter, and time values are in
 * seconds. For example, a pace of 330 means 5 min 30 s per kilometre, since 330 / 60 = 5 remainder
 * 30.
 */
package com.app.bean.sports;

/**
 * 运动历史记录中的一条：统计接口 history 列表的元素
 */
public class SportHistoryListBean {
    private int id;
    private String title;
    /**
     * 开始时间（秒）
     */
    private long intime;
    /**
     * 用时（秒）
     */
    private int time;
    /**
     * 配速（秒/公里）
     */
    private int pace;
    private int consume;
    /**
     * 1 为跑步机数据
     */
    private int treadmill;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public int getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(int treadmill) {
        this.treadmill = treadmill;
    }
}
