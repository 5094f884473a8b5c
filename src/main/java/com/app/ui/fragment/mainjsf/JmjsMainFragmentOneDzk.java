package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.dzk.DzkGroupListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.dzk.JmsjDzkSortActivity;
import com.app.ui.adapter.dzk.JmjsMainDzkAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 分组列表 Fragment
 * */
public class JmjsMainFragmentOneDzk extends RecyclerViewBaseRefreshFragment<DzkGroupListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsMainDzkAdapter(getActivity());
        super.initView();
        // Both gestures are turned off after super.initView(), so these are the settings left in
        // force. The request has no page parameter, so a load-more would only fetch the same data
        // again.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                    // The gap under each row uses the main_dzk_list_fg color rather than the white
                    // used by the other lists.
                    de.decorationColor = getResources().getColor(R.color.main_dzk_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });

        // The year from AppConfig.getCurrentYear() is formatted into the app_copyright string, and
        // the view is added once as the adapter's footer.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.app_copyright_txt_layout,null);
        TextView txt = (TextView) ViewFindUtils.find(v,R.id.app_copyright_txt_id);
        txt.setText(String.format(getResources().getString(R.string.app_copyright),""+ AppConfig.getCurrentYear()));
        mSuperBaseAdapter.addFooterView(v);
    }

    @Override
    protected void emptyLayoutClick() {
        // Unlike the other lists, this does not call onRefresh: it sets view state 3, resets
        // isRefresh and pageIndex to 1 by hand, and then requests directly.
        isVisableView(3);
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // No page suffix is added, so each request returns the whole group list.
        OkGo.get("https://v2.api.service.example:86/actions/groups").tag(this)//
        .execute(new HttpResponeListener<List<DzkGroupListBean>>(new TypeToken<List<DzkGroupListBean>>() {}, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        in.putExtra("title", mSuperBaseAdapter.getAllData(position).getName());
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,JmsjDzkSortActivity.class);
    }
}
