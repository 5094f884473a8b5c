/*
 * Lists AI face entries, each row carrying delete and edit buttons. The fragment hosts the list
 * and also acts as the adapter's child-click listener. A delete tap passes the entry's resource
 * URL and row position to the inherited delAlertDialog. An edit tap opens AiFaceEditAddActivity
 * with type 1 and the entry's id. Data loads on creation through emptyLayoutClick.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.AiFaceListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.jsf.AiFaceEditAddActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfAiFaceListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * AI人脸列表，可编辑和删除
 */
public class JsfglJsfAiFaceListFragment extends RecyclerViewBaseRefreshFragment<AiFaceListBean>
        implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfAiFaceListAdapter(getActivity());
        // Routes taps on a row's child views back to onItemChildClick below.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // getCurrentPage(0) is used because the bare path has no query string yet.
        OkGo.get("https://service.example:86/manage/facials" + getCurrentPage(0)).execute(new HttpResponeListener(new TypeToken<List<AiFaceListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View itemView, int position) {
        super.onItemClick(itemView, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View childView, int position) {
        // Taps on child views other than del and bj are ignored.
        switch (childView.getId()) {
            case R.id.del:
                // The delete URL is the list path plus the item id, e.g. id 7 gives
                // ".../manage/facials/7", and the position goes along with it.
                delAlertDialog("https://service.example:86/manage/facials/" + mSuperBaseAdapter.getAllData(position).getId(), position);
                break;
            case R.id.bj:
                Intent in = new Intent();
                in.putExtra("type", 1);
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                startMyActivity(in, AiFaceEditAddActivity.class);
                break;
        }
    }
}
