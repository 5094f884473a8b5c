/*
 * Plain holder for one list entry: two logo strings, a hold flag, a name and four int values, with
 * getters and setters only and no logic.
 */
package com.app.bean.sports;

/**
 * Description:勋章
 */

public class SportsDjListBean {

    private String logo;
    /**
     * Kept alongside logo; nothing here chooses between the two strings, so that choice is left to
     * the caller.
     */
    private String logo_disable;
    private boolean hold;
    private int step;
    private String name;
    private int score;
    private int unit;
    private int userCount;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_disable() {
        return logo_disable;
    }

    public void setLogo_disable(String logo_disable) {
        this.logo_disable = logo_disable;
    }

    /**
     * The boolean accessor uses the is-prefix, so bean-style tools and reflection see a property
     * named hold.
     */
    public boolean isHold() {
        return hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
