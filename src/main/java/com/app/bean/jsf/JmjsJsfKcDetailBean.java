/*
 * Course detail with a nested CoachsBean list of coaches the buyer can choose from.
 */
package com.app.bean.jsf;

import java.util.List;

/**
 * 购买课程 课程详情
 */
public class JmjsJsfKcDetailBean {
    private String title;
    private int difficulty;
    private int period;//节数
    private int sold;
    private int overdue;//有效期天数
    /**
     * price and market are doubles; for example price 800 over a period of 10 gives 80 per
     * session.
     */
    private double price;
    private double market;
    private String content;
    private List<String> banners;
    private List<CoachsBean> coachs;//可选教练

    public String getTitle() {
        return title;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getPeriod() {
        return period;
    }

    public int getSold() {
        return sold;
    }

    public int getOverdue() {
        return overdue;
    }

    public double getPrice() {
        return price;
    }

    public double getMarket() {
        return market;
    }

    public String getContent() {
        return content;
    }

    public List<String> getBanners() {
        return banners;
    }

    /**
     * coachs may be null or empty; handle both before offering a choice.
     */
    public List<CoachsBean> getCoachs() {
        return coachs;
    }

    /**
     * Static and read-only, holding the id, name and face a coach picker needs.
     */
    public static class CoachsBean {
        private int id;
        private String name;
        private String face;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }
    }
}
