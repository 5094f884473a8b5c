/*
 * Displays a list of KcActionListBean rows without loading anything itself. initData and
 * emptyLayoutClick do nothing, so rows appear only when onSuccess is called with a list. onSuccess
 * picks view state 0 for a non-empty list and 1 for a null or empty one, then passes the list to
 * the base class. A tap opens JmjsDzkDetailActivity with the row's action id.
 */
package com.app.ui.fragment.hot;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.KcActionListBean;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.adapter.hot.JmjsHotDzkAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.jinmei.jmjs.R;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsHotDzkFragment extends RecyclerViewBaseRefreshFragment<KcActionListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsHotDzkAdapter(getActivity());
        super.initView();
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every row, whatever its position, gets the same bottom gap of space_d_5 pixels. The gap
        // is filled with the main_dzk_list_fg colour, so it works as a coloured divider.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.main_dzk_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
        // State 3 is shown from view creation; onSuccess later switches it to 0 or 1.
        isVisableView(3);
    }

    @Override
    protected void emptyLayoutClick() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // Passes the nested action's id, not the row's own, as the "id" extra.
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getAction().getId());
        startMyActivity(in, JmjsDzkDetailActivity.class);
    }

    @Override
    public void onSuccess(List<KcActionListBean> paramT, Call paramCall, Response paramResponse) {
        // For example, a list of two entries gives state 0, while null or zero entries give state
        // 1.
        if (paramT != null && paramT.size() > 0) {
            isVisableView(0);
        } else {
            isVisableView(1);
        }
        super.onSuccess(paramT, paramCall, paramResponse);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
