/*
 * One day-and-price option; id is read-only while day and price can be set, for example 30 days
 * for 50.0.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 年卡的一条停卡或续费配置 (/manage/cards/{id}/stop、/renew)：天数和价格
 */
public class TkpzListBean {

    private int id;
    private int day;
    private float price;

    public int getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
