package com.app.bean.sports;

/**
 * 运动详情返回的轨迹点
 */
public class SportRunDetailTrailListBean {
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
