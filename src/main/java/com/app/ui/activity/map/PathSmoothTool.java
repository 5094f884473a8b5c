/*
 * Smooths a GPS track in two passes: kalmanFilter produces one filtered point per input, then
 * pathOptimize drops interior points closer than MIN_DISTANCE to the last kept point. The class
 * holds no state, so one instance can be reused.
 */
package com.app.ui.activity.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：先用卡尔曼滤波压掉定位抖动，再去掉离上一个保留点太近的点（首尾点保留）
 */
public class PathSmoothTool {

    /**
     * 过程噪声与测量噪声之比决定平滑强度：比值越小越平滑
     */
    private static final double PROCESS_NOISE = 1;
    private static final double MEASURE_NOISE = 4;
    /**
     * 相邻保留点的最小间距（米）
     */
    private static final float MIN_DISTANCE = 2;

    public List<LatLng> pathOptimize(List<LatLng> points) {
        List<LatLng> result = new ArrayList<>();
        // Two or fewer points are copied unchanged, and null gives an empty list.
        if (points == null || points.size() <= 2) {
            if (points != null) {
                result.addAll(points);
            }
            return result;
        }
        List<LatLng> filtered = kalmanFilter(points);
        result.add(filtered.get(0));
        // Distance is measured to the last kept point, not the previous raw one, so a track
        // advancing 1 m per point keeps every second point.
        for (int i = 1; i < filtered.size() - 1; i++) {
            if (AMapUtils.calculateLineDistance(result.get(result.size() - 1), filtered.get(i)) >= MIN_DISTANCE) {
                result.add(filtered.get(i));
            }
        }
        // The last point is always appended, even if it is closer than MIN_DISTANCE to the
        // previous kept point.
        result.add(filtered.get(filtered.size() - 1));
        return result;
    }

    /**
     * 纬度、经度各做一维卡尔曼滤波，第一个点作初值
     */
    private List<LatLng> kalmanFilter(List<LatLng> points) {
        List<LatLng> out = new ArrayList<>();
        double lat = points.get(0).latitude;
        double lng = points.get(0).longitude;
        // p is the estimate's error variance, starting at 1; the first point passes through
        // unfiltered.
        double p = 1;
        out.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            p = p + PROCESS_NOISE;
            // First step: p=2 gives k=2/6≈0.33, so the estimate moves a third of the way toward
            // the new reading; after that, k settles near 0.39.
            double k = p / (p + MEASURE_NOISE);
            // Latitude and longitude share one gain because both use the same p.
            lat = lat + k * (points.get(i).latitude - lat);
            lng = lng + k * (points.get(i).longitude - lng);
            p = (1 - k) * p;
            out.add(new LatLng(lat, lng));
        }
        return out;
    }
}
