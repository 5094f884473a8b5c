/*
 * Read-only line of an order with its title, face, description, price and quantity; key holds the
 * product id under a different name than id.
 */
package com.app.bean.shop.order;

import java.io.Serializable;

/**
 * 订单里的一件商品；key 是商品 id
 */
public class OrderListItemBean implements Serializable {

    private int key;
    private String title;
    private String face;
    private String description;
    private double price;
    private int quantity;

    public int getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
