/*
 * Course list row that doubles as a group header; tagTab and title have setters so header rows can
 * be made in code.
 */
package com.app.bean.jsf;

/**
 * 购买课程 列表 item, tagTab 为 1 时是分组标题行
 */
public class JmjsJsfKcItemBean {
    private int id;
    private int tagTab;
    private String title;
    private String banner;
    private String describe;
    private String tag;
    private int currency;//收益
    private int sold;
    private int period;//节数
    private int overdue;//有效期天数
    private double price;
    private double market;

    public int getId() {
        return id;
    }

    /**
     * tagTab defaults to 0, so parsed rows are normal items until it is set to 1.
     */
    public int getTagTab() {
        return tagTab;
    }

    public void setTagTab(int tagTab) {
        this.tagTab = tagTab;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTag() {
        return tag;
    }

    public int getCurrency() {
        return currency;
    }

    public int getSold() {
        return sold;
    }

    /**
     * period and overdue are ints; for example period 12 and overdue 90 means twelve sessions
     * valid for ninety days.
     */
    public int getPeriod() {
        return period;
    }

    public int getOverdue() {
        return overdue;
    }

    public double getPrice() {
        return price;
    }

    public double getMarket() {
        return market;
    }
}
