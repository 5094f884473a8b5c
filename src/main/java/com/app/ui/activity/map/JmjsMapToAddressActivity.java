/*
 * Shows one place read-only: the serialized LocationBean from the Intent gives the marker
 * position, the camera target and the address text. Without it, the map opens at its default view
 * and the text keeps its layout value. Map lifecycle calls are forwarded from each activity
 * callback.
 */
package com.app.ui.activity.map;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.app.bean.LocationBean;
import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

/**
 * 在地图上显示一个地址：Intent 的 "_location" (LocationBean) 给出地址和经纬度，
 * 在该点放一个标记并移到地图中心，地址文字显示在地图下方
 */
public class JmjsMapToAddressActivity extends BaseActivity<String> {
    private MapView mMapView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mMapView = (MapView) findView(R.id.map_to_address_map_id);
        // Must run before getMap, with the saved state, so the map can restore itself.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Null when the extra is missing.
        LocationBean loc = (LocationBean) getIntent().getSerializableExtra("_location");
        if (loc != null) {
            // LatLng takes latitude first; getLongX supplies the longitude.
            LatLng latLng = new LatLng(loc.getLat(), loc.getLongX());
            aMap.addMarker(new MarkerOptions().position(latLng));
            // Zoom 16 centres closely on the marker, without animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            ((TextView) findView(R.id.map_to_address_txt_id)).setText(loc.getAddress());
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_map_to_address_layout;
    }

    @Override
    protected String getTitleText() {
        return "位置";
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
