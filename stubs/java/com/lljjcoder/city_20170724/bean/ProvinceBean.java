package com.lljjcoder.city_20170724.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CityPicker's ProvinceBean (com.lljjcoder.city_20170724, not served): a province's
 * name and its cities.
 */
public class ProvinceBean {
    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
