package com.amap.api.maps.model;

/**
 * Plain stand-in for AMap's marker icon (the map is a renderer this machine lacks): the stand-in
 * map draws no icons.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
