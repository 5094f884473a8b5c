/*
 * Card list row that doubles as a group header; type, tagTab and title have setters so a header
 * row can be built in code.
 */
package com.app.bean.jsf;

/**
 * 充值办卡 列表 item, tagTab 为 1 时是分组标题行
 */
public class JmjsCkbkItemBean {
    private int id;
    private int type;//1 充值 其它 办卡
    private int tagTab;
    private String title;
    private String face;
    private String explain;
    private int overdue;
    private int currency;//收益
    private int sold;
    /**
     * price and market are doubles while currency and sold are ints.
     */
    private double price;
    private double market;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getFace() {
        return face;
    }

    public String getExplain() {
        return explain;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getCurrency() {
        return currency;
    }

    public int getSold() {
        return sold;
    }

    public double getPrice() {
        return price;
    }

    public double getMarket() {
        return market;
    }
}
