package com.amap.api.maps.model;

/**
 * Plain stand-in for AMap's location dot style (the map is a renderer this machine lacks): the
 * stand-in map draws no location dot.
 */
public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
