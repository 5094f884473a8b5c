/*
 * Lists the user's lockers with pull-to-refresh and opens JmjsUserLockersDetailActivity when a row
 * is tapped. Each successful list load toggles a no-data view on an empty first page and then
 * fetches storage ads. When the ads are non-empty they replace the list header with a scrolling
 * banner and turn off pull-to-refresh.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.lockers.LockersUserListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.user.JmjsUserLockersDetailActivity;
import com.app.ui.adapter.user.UserLockersListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserLockersFragment extends RecyclerViewBaseRefreshFragment<LockersUserListBean> {
    private AppImageListBanner mAppImageBanner;
    @Override
    protected int getLayoutId() {
        return R.layout.user_lockers_recycler_refresh_layout;
    }

    /**
     * Loading starts from initView() through emptyLayoutClick() instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserLockersListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        OkGo.<List<LockersUserListBean>>get("https://api.sportsclub.example:86/users/storages" + getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<LockersUserListBean>>() {
        }, this));

        // The base requestData() runs after this request has been queued.
        super.requestData();
    }

    private void getAdvert() {
        // Tagged "ad" rather than with the fragment. An empty body changes nothing, so the list
        // and refresh state stay as they were.
        OkGo.<String>get("https://api.sportsclub.example:86/ads/storages").tag("ad").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)) {
                    List<AppAdvertBean> ad = Convert.getListFromJSON(s, AppAdvertBean[].class);
                    isVisableView(0);
                    mRecyclerView.setRefreshEnabled(false);
                    addHeader(ad);
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // The list index is position - 1, so tapping position 1 opens the locker at index 0.
        in.putExtra("id", mSuperBaseAdapter.getAllData().get(position - 1).getStorage_id());
        in.putExtra("boxno", mSuperBaseAdapter.getAllData().get(position - 1).getBoxno());
        startMyActivity(in, JmjsUserLockersDetailActivity.class);
        super.onItemClick(view, position);
    }

    private void addHeader(List<AppAdvertBean> ad) {
        if (mSuperBaseAdapter != null) {
            // Existing headers are removed first, so the repeated calls from onSuccess() keep a
            // single banner.
            mSuperBaseAdapter.removeAllHeaderView();
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.include_banner1_layout, null);
            mAppImageBanner = v.findViewById(R.id.convenientBanner_id);
            mSuperBaseAdapter.addHeaderView(v);
            mAppImageBanner.setSource(ad);
            mAppImageBanner.startScroll();
        }
    }

    @Override
    public void onSuccess(List<LockersUserListBean> data, Call call, Response response) {
        // The no-data view appears only for an empty first page. An empty later page hides it.
        if (isRefresh && data.size() == 0)
            findView(R.id.user_lockers_not_data).setVisibility(View.VISIBLE);
        else
            findView(R.id.user_lockers_not_data).setVisibility(View.GONE);
        super.onSuccess(data, call, response);
        getAdvert();
    }
}
