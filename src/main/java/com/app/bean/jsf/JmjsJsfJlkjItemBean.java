/*
 * Read-only coach list item.
 */
package com.app.bean.jsf;

/**
 * 教练空间 教练列表 item
 */
public class JmjsJsfJlkjItemBean {
    private int id;
    private String name;
    private String face;
    private int gender;//0 女 其它 男
    private int teaching;//销课节数
    private String level;
    /**
     * star is a float, suited to a fractional rating; it defaults to 0 when absent.
     */
    private float star;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    /**
     * Returns the raw code; compare with 0 to tell female from male.
     */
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
}
