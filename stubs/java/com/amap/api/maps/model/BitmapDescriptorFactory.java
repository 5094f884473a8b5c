package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Plain stand-in for AMap's marker icon factory (see BitmapDescriptor).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
