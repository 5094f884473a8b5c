/*
 * Plain mutable holder for one order's details: an address bean, a list of shop item beans, three
 * double amounts, two int codes, a long value and a string, each read and written only through its
 * own getter and setter, with no validation or derived values.
 */
package com.app.bean.shop.order;

import com.app.bean.shop.ShopAddressListBean;
import com.app.bean.shop.ShopListItemBean;

import java.util.List;

/**
 * Description:订单详情实体类
 */

public class OrderDetailBean {
    private String express;
    private ShopAddressListBean address;
    /**
     * The setter stores the list reference and the getter returns that same reference, so a caller
     * changing the list changes this bean too.
     */
    private List<ShopListItemBean> commodities;
    /**
     * Amounts here are double, while OrderListBean keeps its commodity and total amounts as float,
     * so copying between them can alter trailing digits.
     */
    private double commodity_amount;
    private double total_amount;
    private double payable;
    private int payment_type;
    private int status;
    private long intime;

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public ShopAddressListBean getAddress() {
        return address;
    }

    public void setAddress(ShopAddressListBean address) {
        this.address = address;
    }

    public List<ShopListItemBean> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<ShopListItemBean> commodities) {
        this.commodities = commodities;
    }

    public double getCommodity_amount() {
        return commodity_amount;
    }

    public void setCommodity_amount(double commodity_amount) {
        this.commodity_amount = commodity_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
