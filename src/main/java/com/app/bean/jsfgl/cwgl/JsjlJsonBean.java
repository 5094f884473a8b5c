/*
 * Carries month, year and all-time totals as floats; with no setters or constructor, any value
 * left unset reads 0.
 */
package com.app.bean.jsfgl.cwgl;

/**
 * 健身记录的统计，在响应头 stats 里：本月、本年、总计
 */
public class JsjlJsonBean {

    private float month;
    private float year;
    private float total;

    public float getMonth() {
        return month;
    }

    public float getYear() {
        return year;
    }

    public float getTotal() {
        return total;
    }
}
