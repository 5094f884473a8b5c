/*
 * Cart entry whose quantity and select can change in place. select starts false by the boolean
 * default, so a freshly loaded cart has nothing selected until code sets it.
 */
package com.app.bean.shop;

import java.io.Serializable;

/**
 * 购物车条目：购物车 ID、商品、数量；select 是本地的选中状态
 */
public class ShopCartListBean implements Serializable {

    private int ID;
    private ShopListItemBean commoditity;
    private int quantity;
    private boolean select;

    public int getID() {
        return ID;
    }

    public ShopListItemBean getCommoditity() {
        return commoditity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
