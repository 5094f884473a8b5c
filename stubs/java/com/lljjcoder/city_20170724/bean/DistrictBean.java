package com.lljjcoder.city_20170724.bean;

/**
 * Stand-in for CityPicker's DistrictBean (com.lljjcoder.city_20170724, not served): a district's
 * name.
 */
public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
