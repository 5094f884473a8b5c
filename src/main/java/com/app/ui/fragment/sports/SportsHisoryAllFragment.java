/*
 * Shows an all-time sports summary in a list header, with the history entries of one
 * SportsStatItemBean listed below it. Nothing is fetched here. The data arrives through setData,
 * and initData fills the header and list only if setData ran first. Tapping an entry opens the
 * detail screen with a "type" extra built from the host activity's own "type" extra and the
 * entry's treadmill flag.
 */
package com.app.ui.fragment.sports;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.sports.SportHistoryListBean;
import com.app.bean.sports.SportsStatItemBean;
import com.app.ui.activity.sport.SportsDetailActivigty;
import com.app.ui.adapter.sports.SportsHistortChartAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.jinmei.jmjs.R;

public class SportsHisoryAllFragment extends RecyclerViewBaseRefreshFragment<SportHistoryListBean> {
    /**
     * The summary set by setData. While it is null, the header keeps its inflated text and the
     * list stays empty.
     */
    private SportsStatItemBean mData;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        addHeadView();
        isVisableView(0);
        // Each lookup searches the header that addHeadView has just added, so that call has to
        // come first.
        TextView all_gl_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_all_gl_txt_id);
        TextView count_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_count_txt_id);
        TextView time_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_time_txt_id);
        TextView sd_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_sd_txt_id);
        TextView kl_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_kl_txt_id);

        TextView all_ql_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.all_ql_id);
        TextView all_sj_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.all_sj_id);
        TextView all_ps_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.all_ps_id);

        if (mData!=null){
            // Mileage is divided by 1000 and total time multiplied by 1000 before formatting. Pace
            // is divided by 60. For example, mileage 12345 becomes 12.345 and pace 390 becomes
            // 6.5.
            all_gl_txt.setText(""+ AppConfig.formatDouble(mData.getMileage()/1000.0));
            count_txt.setText(""+mData.getCount());
            time_txt.setText(""+ AppConfig.formatTime(mData.getTime()*1000));
            sd_txt.setText(""+AppConfig.formatDouble((mData.getMaxPace()/60.0)));
            kl_txt.setText(""+mData.getConsume());

            all_ql_txt.setText(""+ AppConfig.formatDouble(mData.getMaxMileage()/1000.0));
            all_sj_txt.setText(""+AppConfig.formatTime(mData.getMaxTime()));
            all_ps_txt.setText(""+AppConfig.formatDouble((mData.getMaxPace()/60.0)));

            // The whole history list is added at once, with no paging.
            mSuperBaseAdapter.addData(mData.getHistory());

        }

    }

    /**
     * Overridden with an empty body. The content comes only from setData and initData.
     */
    @Override
    protected void initRecoveryData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new SportsHistortChartAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more and refresh are both off because every row comes from setData in one go.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
    }

    private void addHeadView(){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.sports_history_all_tophead_layout, null);
        mSuperBaseAdapter.addHeaderView(v);

    }

    /**
     * Only stores the summary. It must be called before initData runs, because nothing here
     * refreshes the header later.
     */
    public void setData(SportsStatItemBean data) {
        mData = data;
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // Mapping for the detail "type": host type 0 with treadmill flag 1 gives -1; host type 0
        // otherwise gives 1; any other host type gives 2.
        int type = getActivity().getIntent().getIntExtra("type",0);
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        if (type==0){
            if (mSuperBaseAdapter.getAllData(position).getTreadmill()==1){
                in.putExtra("type",-1);//跑步机数据
            }else {
                in.putExtra("type",1);//跑步数据
            }
        }else {
            in.putExtra("type",2);//骑步数据
        }
        startMyActivity(in, SportsDetailActivigty.class);
    }
}
