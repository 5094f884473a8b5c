/*
 * Gym profile used both to read and to save, so every field has a getter and a setter and the same
 * object can be edited in place. Strings carry free text, HTML or an image path, price is a float,
 * and the trial values are ints.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 健身房基本信息 (GET/POST /manage/gym)：business 营业时间，price 价格，experience 体验次数，exper_day 体验天数，
 * facilities 基础设施，prompt 特别提示，equipment 设备信息，summary 介绍 (html)，banner 门店图
 */
public class JsfInfoBean {

    private String name;
    private String tel;
    private String business;
    /**
     * A float, for example 39.9.
     */
    private float price;
    /**
     * Both values default to 0 if the response omits them; experience counts visits and exper_day
     * counts days.
     */
    private int experience;
    private int exper_day;
    private String location_address;
    /**
     * Latitude and longitude in degrees as doubles, for example 31.23 and 121.47. The 0.0 defaults
     * place the point on the equator at the prime meridian, so treat both being 0 as unset.
     */
    private double location_lat;
    private double location_lng;
    private String facilities;
    private String prompt;
    private String equipment;
    /**
     * Holds HTML, so render it instead of showing the raw text.
     */
    private String summary;
    /**
     * A single string, not a list, unlike the banner list on the course detail.
     */
    private String banner;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getExper_day() {
        return exper_day;
    }

    public void setExper_day(int exper_day) {
        this.exper_day = exper_day;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public double getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(double location_lat) {
        this.location_lat = location_lat;
    }

    public double getLocation_lng() {
        return location_lng;
    }

    public void setLocation_lng(double location_lng) {
        this.location_lng = location_lng;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
