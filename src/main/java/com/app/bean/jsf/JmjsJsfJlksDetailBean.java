/*
 * Read-only coach detail that repeats the list item's fields and adds user_id, content and
 * banners.
 */
package com.app.bean.jsf;

import java.util.List;

/**
 * 教练详情
 */
public class JmjsJsfJlksDetailBean {
    /**
     * Use this wherever a user id rather than a coach id is needed.
     */
    private int user_id;//教练的用户id
    private String name;
    private String face;
    /**
     * gender follows the same rule as the list item: 0 female, any other value male.
     */
    private int gender;
    private int teaching;
    private String level;
    private float star;
    private String content;
    private List<String> banners;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public int getGender() {
        return gender;
    }

    public int getTeaching() {
        return teaching;
    }

    public String getLevel() {
        return level;
    }

    public float getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    /**
     * banners is null when absent.
     */
    public List<String> getBanners() {
        return banners;
    }
}
