package com.amap.api.maps;

/**
 * Plain stand-in for AMap's map controls (see AMap): the stand-in map shows no controls.
 */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
