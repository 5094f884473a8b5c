/*
 * Read-only course detail whose shape depends on type: a plain course lists its steps in actions,
 * while a series lists chapters that reuse the nested action type. Prices, join and collection
 * flags, sharing data and past learners sit alongside. Nothing here sets a field, so all values
 * come from outside.
 */
package com.app.bean.kc;

import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;

import java.util.List;

/**
 * 课程详情 (也用于系列章节、热身拉伸)
 */
public class KeDetailBean {
    private int id;
    private String title;
    /**
     * Pick the list by type: read actions for 0 and chapters for 1, since the other list may be
     * null.
     */
    private int type;//0 课程 1 系列
    private String video;
    private List<KcActionListBean> actions;
    private List<KcActionListBean.ActionBean> chapters;//系列的章节
    private int time;
    private int consume;
    private int difficulty;
    /**
     * The field and its getter both use the VIP spelling, so keep them matched when renaming.
     */
    private double VIP;//vip年费
    private double vipPrice;
    private double price;
    /**
     * An int flag; the default 0 reads as not joined, and hasCollection follows the same rule.
     */
    private int isJoin;
    /**
     * For example, free 2 means two lessons can be tried.
     */
    private int free;//试听节数
    private int hasCollection;
    private String content;
    private ShareBean share;
    private float star;
    private int people;
    /**
     * A list here, unlike the single banner string on list items.
     */
    private List<String> banner;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<UserInfoBean> completes;//学过的人

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public List<KcActionListBean> getActions() {
        return actions;
    }

    public List<KcActionListBean.ActionBean> getChapters() {
        return chapters;
    }

    public int getTime() {
        return time;
    }

    public int getConsume() {
        return consume;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public double getVIP() {
        return VIP;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getFree() {
        return free;
    }

    public int getHasCollection() {
        return hasCollection;
    }

    public String getContent() {
        return content;
    }

    public ShareBean getShare() {
        return share;
    }

    public float getStar() {
        return star;
    }

    public int getPeople() {
        return people;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<UserInfoBean> getCompletes() {
        return completes;
    }
}
