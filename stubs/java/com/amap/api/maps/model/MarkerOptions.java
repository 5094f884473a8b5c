package com.amap.api.maps.model;

/**
 * Plain stand-in for AMap's marker description (the map is a renderer this machine lacks): the
 * stand-in map draws no markers.
 */
public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
