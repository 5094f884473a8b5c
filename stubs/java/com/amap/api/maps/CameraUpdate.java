package com.amap.api.maps;

/**
 * Plain stand-in for an AMap camera move (see AMap): the stand-in map has no camera to move.
 */
public class CameraUpdate {

    CameraUpdate() {
    }
}
