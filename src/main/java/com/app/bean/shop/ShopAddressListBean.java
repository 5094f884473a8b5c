/*
 * A shipping address that every field can both read and change, so the same object serves for
 * display and for editing. It is Serializable, so one address can go through Java serialization
 * whole.
 */
package com.app.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址；address 是 "省 市 区 详细地址"，defaultX 为 1 是默认地址
 */
public class ShopAddressListBean implements Serializable {

    private int ID;
    private String contacts;
    private String tel;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * default is a Java keyword and cannot name a field, so Gson maps the JSON key default onto
     * defaultX. Renaming the field keeps that key as long as this annotation value stays.
     */
    @SerializedName("default")
    private int defaultX;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }
}
