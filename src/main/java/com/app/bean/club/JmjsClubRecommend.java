/*
 * One price package; price is kept as a string, so it is shown as sent and must be parsed before
 * any arithmetic.
 */
package com.app.bean.club;

import java.io.Serializable;

/**
 * 健身房价目 (门店套餐)
 */
public class JmjsClubRecommend implements Serializable {
    private String title;
    private String price;
    private String unit;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
