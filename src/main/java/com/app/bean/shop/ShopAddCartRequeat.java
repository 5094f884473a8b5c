/*
 * Write-only add-to-cart body. All three ints default to 0, so an unset quantity stays 0.
 */
package com.app.bean.shop;

/**
 * 加入购物车的参数：商品、规格库存 id、数量
 */
public class ShopAddCartRequeat {

    private int commodityID;
    private int stockID;
    private int quantity;

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }

    public void setStockID(int stockID) {
        this.stockID = stockID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
