/*
 * Self-nesting holder: int totals and max values, a long date value, three lists of the same type
 * named month, week and day, and a list of history beans. One instance can hold breakdowns whose
 * items share its shape; there are only getters and setters.
 */
package com.app.bean.sports;

import java.util.List;

public class SportsStatItemBean {
    /**
     * The max fields are stored independently of the nested lists; nothing here recomputes them
     * from month, week or day.
     */
    private int maxMileage;
    private int maxTime;
    private int maxPace;
    private int count;
    private int time;
    private int consume;
    private int mileage;
    /**
     * date is a raw long, and this class fixes no unit for it.
     */
    private long date;
    /**
     * Each nested item has its own month, week, day and history fields, null until set, so code
     * walking the tree must check for null at every level.
     */
    private List<SportsStatItemBean> month;
    private List<SportsStatItemBean> week;
    private List<SportsStatItemBean> day;
    private List<SportHistoryListBean> history;

    public List<SportHistoryListBean> getHistory() {
        return history;
    }

    public void setHistory(List<SportHistoryListBean> history) {
        this.history = history;
    }

    public List<SportsStatItemBean> getMonth() {
        return month;
    }

    public void setMonth(List<SportsStatItemBean> month) {
        this.month = month;
    }

    public List<SportsStatItemBean> getWeek() {
        return week;
    }

    public void setWeek(List<SportsStatItemBean> week) {
        this.week = week;
    }

    public List<SportsStatItemBean> getDay() {
        return day;
    }

    public void setDay(List<SportsStatItemBean> day) {
        this.day = day;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(int maxMileage) {
        this.maxMileage = maxMileage;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
