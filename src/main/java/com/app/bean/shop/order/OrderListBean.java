/*
 * Serializable holder for one order row in a list: ids, two float amounts, a double payable, a
 * status code, a long value and the order's item list. Only getTotal has logic; when no count was
 * set it derives one from items and caches it in total.
 */
package com.app.bean.shop.order;

import java.io.Serializable;
import java.util.List;

/**
 * Description:订单列表
 */

public class OrderListBean implements Serializable {
    private long id;
    private int user_id;
    private float commodity_amount;
    private float total_amount;
    private double payable;
    private int address_id;
    private long intime;
    private List<OrderListItemBean> items;
    private int status;
    /**
     * Zero means no count was set, and getTotal then fills this from items.
     */
    private int total;

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public int getTotal() {
        // An explicit or cached count wins: items with quantities 2 and 3 and total 0 give 5 on
        // the first call, and later calls return 5 without looping even if items is replaced,
        // unless setTotal(0) clears it.
        if (total != 0) {
            return total;
        }
        // 未设置总数时按各商品数量累加
        for (OrderListItemBean temp : items) {
            total += temp.getQuantity();
        }
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<OrderListItemBean> getItems() {
        return items;
    }

    public void setItems(List<OrderListItemBean> items) {
        this.items = items;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public float getCommodity_amount() {
        return commodity_amount;
    }

    public void setCommodity_amount(float commodity_amount) {
        this.commodity_amount = commodity_amount;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
