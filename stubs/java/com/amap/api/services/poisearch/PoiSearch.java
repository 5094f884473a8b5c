/*
 * Query, bound and context are dropped, so every page is the same empty one, and onPoiItemSearched
 * is never called here.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Plain stand-in for AMap's place search (it asks AMap's servers, which can't be had here): every
 * search reports, on the main thread, an empty page with AMap's success code 1000.
 */
public class PoiSearch {

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(new PoiResult(new ArrayList<PoiItem>()), 1000);
            }
        });
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        public Query(String query, String category, String city) {
        }

        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }

        public void setCityLimit(boolean limit) {
        }
    }

    public static class SearchBound {

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
        }
    }
}
