/*
 * Lets the user pick a nearby place. On first data load it starts one high-accuracy AMap location
 * client. The first successful fix stops updates, records the city and coordinates, and runs a POI
 * keyword search limited to that city within 50000 metres of the fix. Results arrive
 * asynchronously in onPoiSearched and go to successData; later searches come from requestData or
 * setSearchKeyword. Tapping a place posts it on EventBus as a CREADE_GROUP_SELECT_ARAE event and
 * closes the host activity.
 */
package com.app.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.ui.adapter.search.JmjsSearchAreaAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.jinmei.jmjs.R;

import de.greenrobot.event.EventBus;

public  class JmjsSearchAreaFragment extends RecyclerViewBaseRefreshFragment<PoiItem> implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    private PoiSearch.Query query;
    /**
     * Starts empty, so the search run after the first fix uses an empty keyword until
     * setSearchKeyword supplies one.
     */
    private String keyWord = "";
    private AMapLocationClient mlocationClient;
    private PoiSearch mPoiSearch;
    /**
     * Null until a successful fix, and doSearchQuery sends nothing while it is null.
     */
    private LatLonPoint mCurrentPoint;
    private String city;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsSearchAreaAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshEnabled(false);
    }

    public void locationActivie() {
        // The null check makes repeat calls do nothing, so only one client is created per
        // fragment, and onDestroy releases it.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 启动定位
        }
    }

    /**
     * Builds a fresh query each time from keyWord, city and the base paging fields pageSize and
     * pageIndex. Before any fix the query is built but never sent, so the base class receives
     * neither a result nor an error.
     */
    protected void doSearchQuery() {
        query = new PoiSearch.Query(keyWord, "", city);
        query.setPageSize(pageSize);
        query.setPageNum(pageIndex);
        query.setCityLimit(true);
        if (mCurrentPoint != null) {
            mPoiSearch = new PoiSearch(getActivity(), query);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.setBound(new PoiSearch.SearchBound(mCurrentPoint, 50000, true));
            mPoiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The result code is not checked; a null poiResult is handled as a failed search.
        if (poiResult == null) {
            error();
            return;
        }
        successData(poiResult.getPois());
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with a nonzero error code is ignored and the client keeps running. The first good
        // fix stops it, so later movement does not rerun the search.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mlocationClient.stopLocation();
            city = aMapLocation.getCity();
            mCurrentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            doSearchQuery();
        }
    }

    @Override
    protected void requestData() {
        doSearchQuery();
    }

    @Override
    protected void emptyLayoutClick() {
        // Only refreshes; unlike the sibling search fragments, it sets no view state here.
        onRefresh();
    }

    @Override
    protected void initData() {
        locationActivie();
        isVisableView(3);
    }

    public void setSearchKeyword(String k) {
        keyWord = k;
        // Refreshes so the list reloads with the new keyword.
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The selected PoiItem travels as the event's obj. Because the activity finishes right
        // after the post, a subscriber must already be registered to receive it.
        EventBus.getDefault().post(new AppConstant().setType(AppConstant.CREADE_GROUP_SELECT_ARAE).setObj(mSuperBaseAdapter.getAllData(position)));
        getActivity().finish();
    }
}
