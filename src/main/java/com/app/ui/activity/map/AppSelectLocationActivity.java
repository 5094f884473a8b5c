/*
 * Lets the user pair a typed address with the device location: the map shows the user's position
 * and recentres on each fix, the latest fix is kept in mLat and mLog, and the OK button returns
 * both with the address. Each activity lifecycle callback forwards to the MapView, as the AMap SDK
 * requires.
 */
package com.app.ui.activity.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;

/**
 * 选择位置: 地图跟随当前定位, 填写地址后确定, 以 "address"、"lat"、"log" (经度) 返回给调用页
 * (调用方用 startMyActivityResult 打开, requestCode 101)
 */
public class AppSelectLocationActivity extends BaseActivity<String> {
    private MapView mMapView;
    private EditText mAddress;
    /**
     * Last reported coordinates; if no fix arrives before OK, they stay 0.0 and 0,0 is returned.
     */
    private double mLat, mLog;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mMapView = (MapView) findView(R.id.select_location_map_id);
        mAddress = (EditText) findView(R.id.select_location_address_id);
        // Must run before getMap, and receives the saved state so the map can restore it.
        mMapView.onCreate(savedInstanceState);
        final AMap aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // The listener is registered before setMyLocationEnabled(true) starts the location
        // updates.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    mLat = location.getLatitude();
                    mLog = location.getLongitude();
                    // Jumps to zoom 16 without animation on every fix, so any manual panning is
                    // undone by the next update.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLog), 16));
                }
            }
        });
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.app_select_location_layout;
    }

    @Override
    protected String getTitleText() {
        return "选择位置";
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.select_location_ok_id) {
            String address = mAddress.getText().toString().trim();
            // Trimmed first, so an address of only spaces counts as empty and the page stays open.
            if (StringUtil.isEmptyString(address)) {
                DebugUntil.createInstance().toastStr("请输入地址");
                return;
            }
            Intent data = new Intent();
            data.putExtra("address", address);
            data.putExtra("lat", mLat);
            // The key is "log", not "lng"; the caller must read it with getDoubleExtra under the
            // same key.
            data.putExtra("log", mLog);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Other clicks, such as the title bar's, go to the base class.
            super.click(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the base class teardown.
        mMapView.onDestroy();
    }
}
