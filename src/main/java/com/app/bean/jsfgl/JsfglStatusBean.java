package com.app.bean.jsfgl;

/**
 * 健身房管理首页的统计 (GET /manage 的 stats)：s1 今日收入，s2 本周收入，s3 本月收入，s4 今日订单数
 */
public class JsfglStatusBean {

    private float s1;
    private float s2;
    private float s3;
    private int s4;

    public float getS1() {
        return s1;
    }

    public float getS2() {
        return s2;
    }

    public float getS3() {
        return s3;
    }

    public int getS4() {
        return s4;
    }
}
