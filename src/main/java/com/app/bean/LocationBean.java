/*
 * Address plus latitude and longitude, Serializable so it can be written out whole, and mutable
 * through setters so a picked place can be built up field by field.
 */
package com.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 位置：地址和经纬度，随 Intent 传递
 */
public class LocationBean implements Serializable {

    private String address;
    /**
     * Doubles default to 0.0, so an unset coordinate cannot be told apart from a real zero.
     */
    private double lat;
    /**
     * "long" 是 Java 关键字，经度映射到 longX
     */
    @SerializedName("long")
    private double longX;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongX() {
        return longX;
    }

    public void setLongX(double longX) {
        this.longX = longX;
    }
}
