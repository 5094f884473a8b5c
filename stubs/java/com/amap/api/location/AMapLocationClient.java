package com.amap.api.location;

import android.content.Context;

/**
 * Plain stand-in for AMap's location client: this machine has no location device, so a started
 * client reports no location.
 */
public class AMapLocationClient {

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
