package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result: an android.location.Location with the city it lies in.
 */
public class AMapLocation extends Location {

    private String city;
    private String cityCode;
    private int errorCode;
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }
}
