/*
 * Mutable latitude and longitude of one track point; being Serializable, a list of points can be
 * put into an Intent or Bundle.
 */
package com.app.bean.sports;

import java.io.Serializable;

/**
 * 运动轨迹上的一个点
 */
public class SportsTrailsListBean implements Serializable {
    /**
     * Both coordinates default to 0.0 until set.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
