package com.lljjcoder.city_20170724.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CityPicker's CityBean (com.lljjcoder.city_20170724, not served): a city's name and
 * its districts.
 */
public class CityBean {
    private final String name;
    private final List<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }
}
