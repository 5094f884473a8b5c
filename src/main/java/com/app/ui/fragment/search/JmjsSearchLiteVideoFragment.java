/*
 * Lists short-video search results, fetched by keyword and encoded key like the other search tabs
 * and parsed as VideoBean. A tap opens LiteVideoDetailActivity with a one-item list holding the
 * tapped video, so the player starts at pos 0. The combined results fragment sends the same
 * extras.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.litevedio.VideoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.adapter.search.JmjsSearchLiteVideoAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.ButtonClickUtils;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class JmjsSearchLiteVideoFragment extends RecyclerViewBaseRefreshFragment<VideoBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsSearchLiteVideoAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.app-backend.example:86/search/" + mRequestType;
        // An empty key means no request is sent.
        if (!StringUtil.isEmptyString(mSearchKey)) {
            url += "/" + Uri.encode(mSearchKey);
            OkGo.<List<VideoBean>>get(url + getCurrentPage(0)).tag(this)
                    .execute(new HttpResponeListener<>(new TypeToken<List<VideoBean>>() {
                    }, this));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The screen opens only when ButtonClickUtils.isFastClick() returns true; otherwise the
        // tap is dropped, and super.onItemClick is skipped too.
        if (ButtonClickUtils.isFastClick()) {
            Intent in = new Intent();
            ArrayList<VideoBean> temp = new ArrayList<>();
            // The adapter's own bean goes into the list; no copy is made here, unlike the
            // field-by-field rebuild in the combined results fragment.
            temp.add(mSuperBaseAdapter.getAllData(position));
            in.putExtra("type", 2);
            in.putExtra("pos", 0);
            in.putExtra("_data", temp);
            // pageIndex is the base class paging field, not the video's position; pos stays 0
            // because the list has one entry.
            in.putExtra("page", pageIndex);
            startMyActivity(in, LiteVideoDetailActivity.class);
            super.onItemClick(view, position);
        }
    }
}
