/*
 * A product row reused in lists, carts and orders, and also as a recommend group whose commodities
 * holds more products of the same type. Only face and price can be changed in place; title,
 * remark, quantity and commodities are read-only.
 */
package com.app.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 商品条目：列表、推荐、购物车、订单里的商品；商城首页的推荐分组也用它（标题 + commodities）
 */
public class ShopListItemBean implements Serializable {

    private int id;
    private String title;
    private String face;
    private double price;
    // 规格说明
    private String remark;
    private int quantity;
    // 推荐分组下的商品
    private List<ShopListItemBean> commodities;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<ShopListItemBean> getCommodities() {
        return commodities;
    }
}
