/*
 * Gym detail response, Serializable so it can be written out whole. Its LocationBean and each
 * JmjsClubRecommend package are Serializable too.
 */
package com.app.bean.club;

import com.app.bean.LocationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 健身房(俱乐部)详情
 */
public class JmsjClubDetailBean implements Serializable {
    private String name;
    private String business;//营业时间
    private String tel;
    private int currentPeople;//当前人数
    private int todayPeople;//今日累计人数
    /**
     * price here is a double while each package's price is a string, so the two need different
     * formatting.
     */
    private double price;
    private String summary;
    private LocationBean location;
    private List<JmjsClubRecommend> packages;
    private List<String> banners;
    private String equipment;//设备信息
    private String facilities;//基础设施
    private String prompt;//特别提示

    public String getName() {
        return name;
    }

    public String getBusiness() {
        return business;
    }

    public String getTel() {
        return tel;
    }

    /**
     * currentPeople and todayPeople are plain ints defaulting to 0, so a missing count reads as
     * zero rather than unknown.
     */
    public int getCurrentPeople() {
        return currentPeople;
    }

    public int getTodayPeople() {
        return todayPeople;
    }

    public double getPrice() {
        return price;
    }

    public String getSummary() {
        return summary;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * packages and banners are null when the response omits them, so guard before iterating.
     */
    public List<JmjsClubRecommend> getPackages() {
        return packages;
    }

    public List<String> getBanners() {
        return banners;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getFacilities() {
        return facilities;
    }

    public String getPrompt() {
        return prompt;
    }
}
