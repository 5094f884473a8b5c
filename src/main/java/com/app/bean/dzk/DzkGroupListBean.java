/*
 * Holds both name and title, so a group row and a course row can share this type; difficulty
 * defaults to 0 when absent.
 */
package com.app.bean.dzk;

import com.app.bean.BaseModle;

/**
 * 店长课的分组或课程项；列表会整体放进 Intent，所以可序列化（BaseModle）
 */
public class DzkGroupListBean extends BaseModle {

    private String name;
    private String title;
    private String face;
    private int difficulty;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFace() {
        return face;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
