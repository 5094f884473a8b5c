/*
 * Shows sports history as a bar chart of mileage per period in a list header, with the summary and
 * history entries of the selected period below it. setData reverses and stores the period list.
 * The header and chart are built by initRequestData, which is reached from setData or from
 * initData, whichever first finds both the adapter and the data in place with no header yet. The
 * last period of the reversed list is shown first. Tapping a bar switches the summary and list to
 * that bar's period, and tapping a row opens its detail screen.
 */
package com.app.ui.fragment.sports;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.app.utils.CombinedChartManager;
import com.app.utils.ViewFindUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*历史记录图表*/
public class SportsHisoryChartFragment extends RecyclerViewBaseRefreshFragment<SportHistoryListBean> implements OnChartValueSelectedListener {
    /**
     * Set through setmType. A value of 2 labels the bars by month ("MM月"); any other value,
     * including the default 0, uses "MM/dd".
     */
    private int mType;
    private List<SportsStatItemBean> mData;
    /**
     * The chart found inside the inflated header by addHeadView; null until that runs.
     */
    private CustormBarChart mBarChart;

    public void setmType(int t){
        mType = t;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        initRequestData();

    }


    public void initRequestData(){
        // The header count works as a built-once flag: setData and initData can both call here,
        // and only the first call that has data builds the header and chart. At least one period
        // is expected, since addHeadView reads the last element.
        if (mData!=null && mSuperBaseAdapter.getHeaderViewCount()<=0 ){
            // The highest mileage across periods, starting from 0. For example, mileages 3000,
            // 8200 and 5100 give 8200, which initChart uses as the maximum visible value count.
            int max=0;
            for (int i=0;i<mData.size();i++){
                int  temp =mData.get(i).getMileage() ;
                if (temp>max){
                    max=temp;
                }
            }
            addHeadView(max);
            isVisableView(0);
            initChartData();
        }
    }
    @Override
    protected void initRecoveryData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new SportsHistortChartAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    private void addHeadView(int max) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.sport_history_item_tophead_layout, null);
        mBarChart = (CustormBarChart) v.findViewById(R.id.sport_history_item_top_tb_id);
        // The header must be added before initChart and setTextData, which find their views
        // through the adapter's header layout.
        mSuperBaseAdapter.addHeaderView(v);
        initChart(max);
        // setTextData, two lines below, clears the list and adds this same history again.
        mSuperBaseAdapter.addData(mData.get(mData.size()-1).getHistory());
        // Moves the viewport to x equal to the period count, toward the right end where the last
        // period's bar sits.
        mBarChart.moveViewToX(mData.size());
        setTextData(mData.get(mData.size()-1));
    }

    private void setTextData(SportsStatItemBean data) {
        TextView all_gl_txt =(TextView) ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_all_gl_txt_id);
        TextView count_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_count_txt_id);
        TextView time_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_time_txt_id);
        TextView sd_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_sd_txt_id);
        TextView kl_txt =(TextView)ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.sports_history_kl_txt_id);

        // The guard checks mData, but the text comes from data, the period passed in.
        if (mData!=null) {
            all_gl_txt.setText(""+ AppConfig.formatDouble(data.getMileage()/1000.0));
            count_txt.setText(""+ data.getCount());
            time_txt.setText(""+ AppConfig.formatTime(data.getTime()*1000));
            sd_txt.setText(""+ AppConfig.formatDouble((data.getMaxPace() / 60.0)));
            kl_txt.setText(""+ data.getConsume());
            // Clearing first means the list only ever holds one period's history.
            mSuperBaseAdapter.clearAll();
            mSuperBaseAdapter.addData(data.getHistory());
        }
    }


    private void initChart(int max) {
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(max);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawGridBackground(false);
        // Scaling and pinch zoom are off, so the fixed horizontal scale set below is the only zoom
        // this chart gets.
        mBarChart.setScaleEnabled(false);
        mBarChart.setHighlightPerTapEnabled(true);
        mBarChart.setHighlightPerDragEnabled(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);//竖线绘制
        xAxis.setDrawAxisLine(false);

        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getAxisLeft().setDrawGridLines(false);//禁用格线
        mBarChart.getLegend().setEnabled(false);
        mBarChart.getXAxis().setTextColor(Color.WHITE);
        Matrix mMatrix=null;
        // The horizontal scale depends on the period count: 15 or more get 3x, 10 to 14 get 1.3x,
        // and fewer get 0.5x. For example, 12 periods get 1.3x. The vertical scale stays at 1.
        if (mData.size()>=15){
            mMatrix=new Matrix();
            mMatrix.postScale(3f,1f);
        }else if (mData.size()>=10){
            mMatrix=new Matrix();
            mMatrix.postScale(1.3f,1f);
        }else {
            mMatrix=new Matrix();
            mMatrix.postScale(0.5f,1f);
        }
        // Applies the matrix to the chart's viewport. animateY then draws the bars rising over 800
        // ms.
        mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, false);
        mBarChart.animateY(800);

    }



    private void initChartData() {
        List<String> xData = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mType==2){
                xData.add(AppConfig.getLongTime(mData.get(i).getDate(), "MM月"));
            }else {
                xData.add(AppConfig.getLongTime(mData.get(i).getDate(), "MM/dd"));
            }
        }

        // Builds four identical lists, each holding one mileage per period; only the first is
        // handed to the chart.
        List<List<Float>> yBarDatas = new ArrayList<>();
        for (int i=0;i<4;i++){
            List<Float> yData= new ArrayList<>();
            for (int j = 0; j < mData.size(); j++) {
                yData.add((float) mData.get(j).getMileage());
            }
            yBarDatas.add(yData);
        }
        CombinedChartManager combineChartManager1 = new CombinedChartManager(mBarChart);
        // The same colour is passed for both colour arguments. mData goes in alongside the values,
        // and onValueSelected later casts an entry's data to SportsStatItemBean, so entries are
        // expected to carry those objects.
        combineChartManager1.showCombinedChart(xData, yBarDatas.get(0)
                , null, "", "", ColorTemplate.rgb("#24C789"), ColorTemplate.rgb("#24C789"),mData);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        setTextData((SportsStatItemBean) e.getData());//点中柱状的时候改变对应的数据
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        // Same mapping as the all-time list: host type 0 splits on the treadmill flag into -1 or
        // 1; any other host type gives 2.
        int type = getActivity().getIntent().getIntExtra("type",0);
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

    public void setData(List<SportsStatItemBean> data) {
        // Collections.reverse reorders the caller's list in place. Afterwards, the last element is
        // the first one that was passed in.
        Collections.reverse(data);
        mData = data;
        // Before initView the adapter is null, so initData makes the call instead.
        if (mSuperBaseAdapter!=null && mSuperBaseAdapter.getHeaderViewCount()==0){
            initRequestData();
        }

    }
}
