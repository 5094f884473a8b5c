/*
 * Shows nearby activities in a refreshable list, topped by a header with a search entry, a
 * recommended-activities banner and the user's own created activities. The first load waits for a
 * location fix from the application when none is cached. Each refresh reloads the list and also
 * requests the recommendations. A non-empty recommendation reply rebuilds the header, and only
 * then are the user's created activities fetched into it. A create-success event from the event
 * bus triggers a new refresh.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.app.ThisAppApplication;
import com.app.bean.activity.ActivityListBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.user.UserActivityListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.activity.user.CreateActivityActivity;
import com.app.ui.adapter.find.FindActivityListAdapter;
import com.app.ui.adapter.find.FindActivityMyListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发现活动列表
 */

public class JmjsFindActivityListFragment extends RecyclerViewBaseRefreshFragment<ActivityListBean> {

    /**
     * Reassigned each time addBanner inflates a new header, so it always points at the banner in
     * the current header.
     */
    private AppImageListBanner mAppImageListBanner;
    private RecyclerView mMyRecyclerView;
    private FindActivityMyListAdapter mFindActivityMyListAdapter;
    /**
     * Kept so onDestroy can detach the callback if the fragment is destroyed before a fix arrives;
     * it is null when no wait was needed or once the callback has run.
     */
    private ThisAppApplication.locationCallBack mLocationCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // A cached fix is used only when its latitude is non-zero; a latitude of 0 is treated as
        // no fix, and a fresh location request is started instead.
        if (ThisAppApplication.mapLocation != null && ThisAppApplication.mapLocation.getLatitude() != 0) {
            // Query suffix appended to the list URL, e.g. latitude 22.5 and longitude 113.9 give
            // "?lat=22.5&lng=113.9".
            mRequestType = "?lat=" + ThisAppApplication.mapLocation.getLatitude() + "&lng=" + ThisAppApplication.mapLocation.getLongitude();
            emptyLayoutClick();
        } else {
            // The callback is one-shot: it loads once, then removes itself from the application
            // and clears the field.
            mLocationCallBack = new ThisAppApplication.locationCallBack() {
                @Override
                public void location(AMapLocation loc) {
                    // If the application still has no location, mRequestType keeps its previous
                    // value and the load goes ahead anyway.
                    if (ThisAppApplication.mapLocation != null) {
                        mRequestType = "?lat=" + ThisAppApplication.mapLocation.getLatitude() + "&lng=" + ThisAppApplication.mapLocation.getLongitude();
                    }
                    emptyLayoutClick();
                    ThisAppApplication.getInstance().setLocationCallBack(null);
                    mLocationCallBack = null;
                }
            };
            ThisAppApplication.getInstance().setLocationCallBack(mLocationCallBack);
            ThisAppApplication.getInstance().startLocation();

        }
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView() so it is already in place when the base
        // class sets up the list.
        mSuperBaseAdapter = new FindActivityListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Needed for onEventMainThread to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // The detail screen receives the clicked activity's id under the "id" extra.
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, FindActivityDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The location suffix is appended to the activities URL; HttpResponeListener parses the
        // reply as a list of ActivityListBean and reports back to this fragment.
        OkGo.get("https://v2.api.service.example:86/activities" + mRequestType).tag(this).execute(new HttpResponeListener(new TypeToken<List<ActivityListBean>>() {
        }, this));
    }

    @Override
    public void onRefresh() {
        // Every refresh also requests the recommendations, so the header is rebuilt along with the
        // list.
        super.onRefresh();
        getActivityRecommend();
    }

    /**
     * 获取活动推荐
     */
    protected void getActivityRecommend() {

        OkGo.get("https://v2.api.service.example:86/activities/recommend").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body leaves the old header in place and skips fetching the user's
                // created activities.
                if (!StringUtil.isEmptyString(s)) {
                    List<AppAdvertBean> temp = Convert.getListFromJSON(s, AppAdvertBean[].class);
                    // addBanner must run before setSource, because mAppImageListBanner is replaced
                    // by the banner in the newly inflated header.
                    addBanner();
                    mAppImageListBanner.setSource(temp);
                    mAppImageListBanner.startScroll();
                    // Started only after the header exists, since initMy looks up its views in the
                    // adapter's header layout.
                    getUserCreate();
                }
            }
        });
    }

    private void getUserCreate() {
        // Tagged "create" rather than with the fragment, unlike the other requests here.
        OkGo.get("https://v2.api.service.example:86/users/activities/create").tag("create").execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<UserActivityListBean> ls = Convert.getListFromJSON(s, UserActivityListBean[].class);
                initMy(ls);
            }
        });
    }

    /**
     * 添加Banner
     */
    private void addBanner() {
        // Removing old headers first keeps a single header across repeated refreshes.
        mSuperBaseAdapter.removeAllHeaderView();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.find_activity_item_list_head_layout, null);
        v.findViewById(R.id.find_activity_search_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyActivity(JmjsSearchMainActivity.class);
            }
        });
        mAppImageListBanner = (AppImageListBanner) ViewFindUtils.find(v, R.id.convenientBanner_id);
        // The banner height is set through AppConfig from the screen width, using the values 450
        // and 800.
        AppConfig.setViewLayoutViewHeight(mAppImageListBanner, 450, 800, AppConfig.getScreenWidth());
        mSuperBaseAdapter.addHeaderView(v);
    }


    private void initMy(List<UserActivityListBean> ls) {
        // A non-empty list shows the horizontal list and hides the placeholder; a null or empty
        // list does the reverse.
        if (ls != null && ls.size() > 0) {
            mMyRecyclerView = (RecyclerView) ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_activity_my_list_head_recycle_id);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_activity_my_list_head_not_id).setVisibility(View.GONE);
            mMyRecyclerView.setVisibility(View.VISIBLE);
            mMyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // A new adapter is built on each call, so a later refresh replaces the earlier entries
            // instead of appending to them.
            mFindActivityMyListAdapter = new FindActivityMyListAdapter(getActivity());
            mMyRecyclerView.setAdapter(mFindActivityMyListAdapter);
            mFindActivityMyListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent in = new Intent();
                    // The id comes from the entry at the clicked position in this header list, not
                    // from the main list.
                    in.putExtra("id", mFindActivityMyListAdapter.getAllData().get(position).getId());
                    startMyActivity(in, FindActivityDetailActivity.class);
                }
            });
            mFindActivityMyListAdapter.addData(ls);
        } else {
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_activity_my_list_head_recycle_id).setVisibility(View.GONE);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_activity_my_list_head_not_id).setVisibility(View.VISIBLE);
        }
        // The create button is wired in both branches, so it works even when the user has no
        // activities.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_activity_my_list_head_create_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyActivity(CreateActivityActivity.class);
            }
        });
    }

    public void onEventMainThread(AppConstant event) {
        // Only CREATE_ACTIVITY_SUCCESS triggers a reload; other event types are ignored.
        if (event.type == AppConstant.CREATE_ACTIVITY_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Detaches a location callback that never fired, so the application does not call back
        // into a destroyed fragment.
        if (mLocationCallBack != null) {
            ThisAppApplication.getInstance().setLocationCallBack(null);
            mLocationCallBack = null;
        }
        super.onDestroy();
    }

}
