/*
 * Read-only stock for one combination, with its own id and price; a surplus of 0 leaves none to
 * buy.
 */
package com.app.bean.shop.detail;

import java.io.Serializable;

/**
 * 一个规格组合的库存：combines 为各规格项 id 用逗号连起来（如 "1,6"），surplus 剩余数量
 */
public class ShopDetailStocks implements Serializable {

    private int id;
    private String combines;
    private int surplus;
    private double price;

    public int getId() {
        return id;
    }

    public String getCombines() {
        return combines;
    }

    public int getSurplus() {
        return surplus;
    }

    public double getPrice() {
        return price;
    }
}
