/*
 * Serializable state holder with int codes, a double distance, two long values, two flags and an
 * ArrayList of trail beans, reached through getters and setters with no logic.
 */
package com.app.bean.sports;

import java.io.Serializable;
import java.util.ArrayList;

public class SportsGoStatusBean implements Serializable {
    private int ps;
    private int payPostion;
    private double allDistance = 0;
    private int type;
    private long startTime = 0;
    /**
     * Unlike the other fields this one is public, so code can change it directly without setTime;
     * the explicit zero initializers here and above match Java's defaults.
     */
    public long time = 0;
    private boolean isPb;
    private boolean isPbj;
    /**
     * ArrayList is Serializable, but serializing this bean also needs every element type to be
     * Serializable.
     */
    private ArrayList<SportsTrailsListBean> data;

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    /**
     * The fields isPb and isPbj map to accessors isPb/setPb and isPbj/setPbj, so bean tools see
     * properties named pb and pbj.
     */
    public boolean isPbj() {
        return isPbj;
    }

    public void setPbj(boolean pbj) {
        isPbj = pbj;
    }

    public boolean isPb() {
        return isPb;
    }

    public void setPb(boolean pb) {
        isPb = pb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getAllDistance() {
        return allDistance;
    }

    public void setAllDistance(double allDistance) {
        this.allDistance = allDistance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPayPostion() {
        return payPostion;
    }

    public void setPayPostion(int payPostion) {
        this.payPostion = payPostion;
    }

    public ArrayList<SportsTrailsListBean> getData() {
        return data;
    }

    public void setData(ArrayList<SportsTrailsListBean> data) {
        this.data = data;
    }
}
