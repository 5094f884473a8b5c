/*
 * Body for changing a quantity: ID names the cart entry, in the same sense as
 * ShopCartListBean.getID(), and quantity is the value to send.
 */
package com.app.bean.shop;

/**
 * 修改购物车商品数量的参数
 */
public class ShopCartListChangeNum {

    private int ID;
    private int quantity;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
