/*
 * Priced duration option for a card; price is the only setter, so the client can overwrite the
 * amount it shows.
 */
package com.app.bean.user;

import java.io.Serializable;

/**
 * 会员卡 续卡/停卡 时长选项
 */
public class UserToTimeBean implements Serializable {
    private int id;
    private int card_id;
    /**
     * Length of the option in days.
     */
    private int day;
    private double price;

    public int getId() {
        return id;
    }

    public int getCard_id() {
        return card_id;
    }

    public int getDay() {
        return day;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
