/*
 * Gym list item built on BaseModle; name, price, banner and location are read-only after parsing.
 */
package com.app.bean.club;

import com.app.bean.BaseModle;
import com.app.bean.LocationBean;

/**
 * 健身房列表项 (GET /gyms)
 */
public class JmjsClubListBean extends BaseModle {
    private String name;
    private double price;
    private String banner;
    private LocationBean location;

    public String getName() {
        return name;
    }

    /**
     * price is a double, so format it before display to avoid text such as 99.0.
     */
    public double getPrice() {
        return price;
    }

    public String getBanner() {
        return banner;
    }

    public LocationBean getLocation() {
        return location;
    }
}
