/*
 * Read-only entry that carries a stop or activation action, its cost and the resulting expiry,
 * with the holder and the card nested. It is Serializable so it can be passed whole.
 */
package com.app.bean.jsfgl.jsf;

import com.app.bean.jsfgl.JsfglUserBean;

import java.io.Serializable;

/**
 * 停卡记录 (GET /manage/cards/stops)，会员变动也用它。is_stop 1 停卡、其余激活；stop_day 停卡天数，spend 支付金额；
 * card 为所属年卡，可以没有，这时用自己的 title；intime、overdue 为秒
 */
public class CardStopLogListBean implements Serializable {

    private int id;
    private int user_id;
    private String title;
    private int is_stop;
    /**
     * Whole days as an int; spend is the matching paid amount as a float.
     */
    private int stop_day;
    private float spend;
    private long intime;
    private long overdue;
    private JsfglUserBean user;
    /**
     * Null when the entry has no card, so read card.getTitle() only after a null check and use
     * getTitle() otherwise.
     */
    private Card card;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The default 0 counts as activation, as does every value other than 1.
     */
    public int getIs_stop() {
        return is_stop;
    }

    public int getStop_day() {
        return stop_day;
    }

    public float getSpend() {
        return spend;
    }

    public long getIntime() {
        return intime;
    }

    public long getOverdue() {
        return overdue;
    }

    public JsfglUserBean getUser() {
        return user;
    }

    public Card getCard() {
        return card;
    }

    /**
     * Must stay Serializable, or serializing an entry with a non-null card fails.
     */
    public static class Card implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
