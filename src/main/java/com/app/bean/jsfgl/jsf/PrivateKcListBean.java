/*
 * Editable private course. Most fields have setters so the object can be changed locally, while
 * id, tag and sold are read-only. The tag name and tag_id travel together, and coachs links to
 * coaches by id rather than embedding them.
 */
package com.app.bean.jsfgl.jsf;

import java.util.List;

/**
 * 私教课程 (GET /manage/courses)。tag_id 1 一对一私教、2 包月课程、3 双人私教，tag 为其名称；coachs 为教练 id；
 * price 售价、market 市场价，period 节数，overdue 有效天数，sold 销量，describe 简介，content 介绍，banner 课程图
 */
public class PrivateKcListBean {

    private int id;
    private String title;
    private String banner;
    private String tag;
    /**
     * setTag_id does not touch tag, so after changing the id the name keeps its old value.
     */
    private int tag_id;
    /**
     * Holds coach ids, for example [3, 7]; it is null when absent, so check it before iterating.
     */
    private List<Integer> coachs;
    private String describe;
    private float price;
    private float market;
    /**
     * period counts sessions and overdue counts days, for example 12 sessions valid for 90 days.
     */
    private int period;
    private int overdue;
    /**
     * Read-only; it has no setter.
     */
    private int sold;
    private String content;

    public int getId() {
        return id;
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

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTag() {
        return tag;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public List<Integer> getCoachs() {
        return coachs;
    }

    public void setCoachs(List<Integer> coachs) {
        this.coachs = coachs;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getMarket() {
        return market;
    }

    public void setMarket(float market) {
        this.market = market;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public int getSold() {
        return sold;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
