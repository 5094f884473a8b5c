/*
 * Read-only text and price for promoting a video. Unlike the other beans in this package, it is
 * not Serializable.
 */
package com.app.bean.litevedio;

/**
 * 短视频上热门的说明和价格，价格为 0 表示免费
 */
public class liteVideoPlayBean {

    private String description;
    private double price;

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }
}
