/*
 * Holder for one activity's detail read through Gson: int codes and measures, a long value, a
 * double speed, a list of trail beans and a share bean, with getters and setters only.
 */
package com.app.bean.sports;

import com.app.bean.shared.ShareBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:运动详情页面返回bean
 */

public class SportsRunnDetialBean {

    private int id;
    private int consume;
    private int pace;
    private int treadmill;
    private int user_id;
    private long intime;
    private int type;
    /**
     * time and longX are int here, while SportsUploadRequestBean holds time as long and longX as
     * double, so values copied between the two need explicit conversion.
     */
    private int time;
    /**
     * long is a Java keyword, so the JSON key long is bound to longX; renaming the field is
     * harmless, but removing the annotation would stop Gson filling it.
     */
    @SerializedName("long")
    private int longX;
    private double speed;

    /**
     * The trail list and share references are stored and returned as given, without copying;
     * either stays null if the JSON omits it.
     */
    private List<SportRunDetailTrailListBean> trails;
    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public List<SportRunDetailTrailListBean> getTrails() {
        return trails;
    }

    public void setTrails(List<SportRunDetailTrailListBean> trails) {
        this.trails = trails;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLongX() {
        return longX;
    }

    public void setLongX(int longX) {
        this.longX = longX;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(int treadmill) {
        this.treadmill = treadmill;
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
