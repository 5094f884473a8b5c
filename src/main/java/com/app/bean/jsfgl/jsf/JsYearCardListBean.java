/*
 * Editable annual card definition. Every field except id and intime has a setter, so the object
 * read from the list can be changed locally, while id and intime keep what was read or their
 * defaults. Prices are floats, durations and counts are ints, and the text fields hold plain text,
 * HTML or an image path.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 健身年卡 (GET /manage/cards)。release 1 为已上线；price 售价、market 市场价、activity_price 活动价；
 * overdue 有效天数，quantity 次数，stop_allow 可停卡次数，stop_free 免费停卡次数，currency 开卡奖励；
 * explain 说明，content 介绍 (html)，face 卡图；intime 为秒
 */
public class JsYearCardListBean {

    private int id;
    private String title;
    private String face;
    /**
     * The default 0 means not released, so a newly built card stays offline until setRelease(1) is
     * called.
     */
    private int release;
    private float price;
    private float market;
    /**
     * Three prices sit side by side as floats, for example market 1999, price 1599 and
     * activity_price 1299.
     */
    private float activity_price;
    /**
     * Whole days, not a timestamp, for example 365 for one year; intime, by contrast, is an
     * absolute time in seconds.
     */
    private int overdue;
    private int quantity;
    private int stop_allow;
    private int stop_free;
    /**
     * An int, so a fractional reward cannot be stored.
     */
    private int currency;
    private String explain;
    /**
     * Holds HTML, so show it through an HTML-capable view rather than as plain text.
     */
    private String content;
    /**
     * Has no setter; a card built locally keeps 0 here.
     */
    private long intime;

    public int getId() {
        return id;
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

    public void setFace(String face) {
        this.face = face;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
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

    public float getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(float activity_price) {
        this.activity_price = activity_price;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStop_allow() {
        return stop_allow;
    }

    public void setStop_allow(int stop_allow) {
        this.stop_allow = stop_allow;
    }

    public int getStop_free() {
        return stop_free;
    }

    public void setStop_free(int stop_free) {
        this.stop_free = stop_free;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getIntime() {
        return intime;
    }
}
