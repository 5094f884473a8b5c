package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (the served location SDK needs GPS status APIs that
 * Robolectric lacks; a location is a device).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
