/*
 * Shows a single-load list of exercise-action entries in one of two modes, chosen by the inherited
 * mType. A value of 0 lists the group whose id comes from the hosting activity's "id" extra. Any
 * other value runs a search of mRequestType by mSearchKey. initView sets up the list, initData
 * starts the first load through emptyLayoutClick, and requestData sends the request with this
 * fragment as the response callback. Tapping an entry opens the detail screen with the whole
 * loaded list and the tapped index.
 */
package com.app.ui.fragment.dzk;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.dzk.DzkGroupListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.adapter.dzk.JmjsMainDzkItemAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/***
 * 动作库
 */

public class JmjsDzkSortFragment extends RecyclerViewBaseRefreshFragment<DzkGroupListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Assigned before super.initView() runs, so the inherited setup already finds this adapter
        // in the field.
        mSuperBaseAdapter=new JmjsMainDzkItemAdapter(getActivity());
        super.initView();
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every row gets the same decoration, whatever its position: a bottom gap of space_d_5
        // filled with main_dzk_list_fg.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor=getResources().getColor(R.color.main_dzk_list_fg);
                de.bottom= getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        // Starts the refresh first, then switches the visible state, and only then lets the base
        // class do its own empty-layout handling.
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }
    @Override
    protected void initData() {
        emptyLayoutClick();
    }
    @Override
    protected void requestData() {
        if(mType==0) {
            // Load-more is turned off in initView, so the group list comes in one request, with
            // the page size raised to the largest int.
            pageSize=Integer.MAX_VALUE;
            OkGo.<List<DzkGroupListBean>>get("https://v2.api.app.example:86/" + "actions?groupID="+getActivity().getIntent().getIntExtra("id",0) + getCurrentPage(1)).tag(this).execute(new HttpResponeListener(new TypeToken<List<DzkGroupListBean>>() {
            }, this));
        }else {
            String url = "https://v2.api.app.example:86/" + "search/" + mRequestType;
            // A blank search key sends no request at all, so the list keeps whatever it showed
            // before.
            if (StringUtil.isEmptyString(mSearchKey))
                return;
            // The key is percent-encoded so that spaces or slashes stay inside one path segment,
            // e.g. "a b" becomes "a%20b".
            url += ("/" + Uri.encode(mSearchKey));
            OkGo.<List<DzkGroupListBean>>get(url + getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<DzkGroupListBean>>() {
            }, this));
        }
    }
    @Override
    public void onItemClick(View view, int position) {

        Intent in=new Intent();
        in.putExtra("type",1);
        // "pos" is the click position minus one; the full list and the clicked item's ID go along
        // with it.
        in.putExtra("pos",position-1);
        in.putExtra("_data", (ArrayList) mSuperBaseAdapter.getAllData());
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,JmjsDzkDetailActivity.class);
    }
}
