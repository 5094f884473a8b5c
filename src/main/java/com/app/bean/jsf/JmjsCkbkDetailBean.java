/*
 * Card detail response with a nested HoldBean that describes the user's own copy of the card.
 */
package com.app.bean.jsf;

import com.app.bean.user.UserToTimeBean;

import java.util.List;

/**
 * 充值办卡 会员卡详情
 */
public class JmjsCkbkDetailBean {
    private int id;
    private String title;
    private int overdue;//天数
    private double price;
    private double market;//原价
    private String content;
    private List<String> banners;
    /**
     * This is the card's allowance, while hold.stop_free is what remains for this user.
     */
    private int stop_free;//免费停卡次数
    /**
     * hold may be null when absent; check it before reading status.
     */
    private HoldBean hold;//已持有的卡

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOverdue() {
        return overdue;
    }

    public double getPrice() {
        return price;
    }

    /**
     * With price 199 and market 299, a caller can show a saving of 100.
     */
    public double getMarket() {
        return market;
    }

    public String getContent() {
        return content;
    }

    public List<String> getBanners() {
        return banners;
    }

    public int getStop_free() {
        return stop_free;
    }

    public HoldBean getHold() {
        return hold;
    }

    /**
     * 用户持有的这张卡, status 0 未持有 1 使用中(可停卡) 3 待激活
     */
    public static class HoldBean {
        /**
         * Values other than 0, 1 and 3 are not named by the class comment above.
         */
        private int status;
        private int stop_free;//剩余免费停卡次数
        private int stop_num;//已停卡次数
        private List<UserToTimeBean> stop;//停卡时长选项

        public int getStatus() {
            return status;
        }

        public int getStop_free() {
            return stop_free;
        }

        public int getStop_num() {
            return stop_num;
        }

        public List<UserToTimeBean> getStop() {
            return stop;
        }
    }
}
