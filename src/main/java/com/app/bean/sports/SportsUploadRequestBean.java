/*
 * Holder with a treadmill int, a list of trail beans, an int type, a long time and three doubles
 * including longX, with getters and setters only.
 */
package com.app.bean.sports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsUploadRequestBean {
    private int treadmill;//是否是跑步机;
    private List<SportsTrailsListBean> trails;

    public int getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(int treadmill) {
        this.treadmill = treadmill;
    }

    public List<SportsTrailsListBean> getTrails() {
        return trails;
    }

    public void setTrails(List<SportsTrailsListBean> trails) {
        this.trails = trails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLongX() {
        return longX;
    }

    public void setLongX(double longX) {
        this.longX = longX;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * These fields sit after the accessors above; Java allows any member order, so moving them
     * changes nothing.
     */
    private int type;
    private long time;
    /**
     * Binds the JSON key long, a Java keyword, to longX; it is a double here but an int in
     * SportsRunnDetialBean.
     */
    @SerializedName("long")
    private double longX;
    private double speed;
    private double consume;

    public double getConsume() {
        return consume;
    }

    public void setConsume(double consume) {
        this.consume = consume;
    }
}
