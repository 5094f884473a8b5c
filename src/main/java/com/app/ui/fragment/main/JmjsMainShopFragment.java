package com.app.ui.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.shop.ShopMainListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.ShopRecommendMoreActivity;
import com.app.ui.activity.shop.ShopSortMoreActivity;
import com.app.ui.adapter.shop.ShopMainListAdapter;
import com.app.ui.adapter.shop.ShopMainTopTxtAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import me.bakumon.library.view.BulletinView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商城主页面
 * */
public class JmjsMainShopFragment extends BaseFragment<ShopMainListBean> implements
        SuperBaseAdapter.OnRecyclerViewItemChildClickListener,
        SuperBaseAdapter.OnItemClickListener,View.OnClickListener,
        BaseBanner.OnItemClickL{

    private SuperRecyclerView mRecyclerView;
    private ShopMainListAdapter mSuperBaseAdapter;
    private AppImageListBanner mAppImageListBanner;
    private ShopMainTopTxtAdapter mShopMainTopTxtAdapter;
    private BulletinView mBulletinView;
    @Override
    protected int getLayoutId() {
        return R.layout.main_shop_list_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        // Passed 3 at request time, while onSuccess uses 0 for content or 1 for empty and onError
        // uses 2.
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        OkGo.<ShopMainListBean>get("https://v2.api.example:86/mall")
                .tag(this)
                .execute(new HttpResponeListener<>(new TypeToken<ShopMainListBean>(){},this));
    }

    @Override
    protected void initView() {
        mRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        // Loading more and pull-to-refresh are both off, so the single request in requestData is
        // the only data load.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mSuperBaseAdapter=new ShopMainListAdapter(getActivity());
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    private void addHeader(ShopMainListBean bean){
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.shop_main_top_head_layout,null);
        mAppImageListBanner=ViewFindUtils.find(v,R.id.convenientBanner_id);
        mBulletinView = ViewFindUtils.find(v, R.id.bulletin_view);
        mAppImageListBanner.setOnItemClickL(this);
        // The banner reads the recommend list from the result, so the list must be set before
        // startScroll begins cycling through it.
        mAppImageListBanner.setSource(bean.getRecommend());
        mAppImageListBanner.startScroll();
        // Header and footer wrap the rows that onSuccess feeds to addData.
        mSuperBaseAdapter.addHeaderView(v);
        v.findViewById(R.id.shop_main_top_sort1_id).setOnClickListener(this);
        v.findViewById(R.id.shop_main_top_sort2_id).setOnClickListener(this);
        v.findViewById(R.id.shop_main_top_sort3_id).setOnClickListener(this);
        v.findViewById(R.id.shop_main_top_sort4_id).setOnClickListener(this);

        mShopMainTopTxtAdapter = new ShopMainTopTxtAdapter(getActivity(),bean.getNotices());
        mBulletinView.setAdapter(mShopMainTopTxtAdapter);

        //添加版权
        View vv= LayoutInflater.from(getActivity()).inflate(R.layout.app_copyright_txt_layout,null);
        TextView txt=ViewFindUtils.find(vv,R.id.app_copyright_txt_id);
        // The current year is filled into the app_copyright text, so the footer year follows the
        // clock without a resource change.
        txt.setText(String.format(getResources().getString(R.string.app_copyright), AppConfig.getCurrentYear()+""));
        mSuperBaseAdapter.addFooterView(vv);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
    Intent in=new Intent();
    // position indexes the adapter's data for the row whose child view was tapped, and that row's
    // id and title go to the recommend-more screen with type 1.
    in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
    in.putExtra("title",mSuperBaseAdapter.getAllData(position).getTitle());
    in.putExtra("type",1);
    startMyActivity(in,ShopRecommendMoreActivity.class);
    }

    @Override
    public void onSuccess(ShopMainListBean result, Call call, Response response) {
        super.onSuccess(result, call, response);
        // Content counts as present when either the nominated rows or the banner adverts are
        // non-empty. A null result, or one with both lists null or empty, shows the empty state.
        // For example, zero nominates but two adverts still shows the header over an empty list.
        if(result!=null&&(result.getNominates()!=null&&result.getNominates().size()>0||result.getRecommend()!=null&&result.getRecommend().size()>0)){
            isVisableView(0);
            addHeader(result);
            mSuperBaseAdapter.addData(result.getNominates());
        }else{
            isVisableView(1);
        }

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The error state is set before the base handler runs.
        isVisableView(2);
        super.onError(call, response, e);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.shop_main_top_sort1_id:
               startSortActivity("运动装备");
               break;
           case R.id.shop_main_top_sort2_id:
               startSortActivity("女子服装");
               break;
           case R.id.shop_main_top_sort3_id:
               startSortActivity("男子服装");
               break;
           case R.id.shop_main_top_sort4_id:
               startSortActivity("积分兑换");
               break;
       }
    }

    private void startSortActivity(String name){
        Intent in=new Intent();
        in.putExtra("name",name);
        // Only the points-exchange category gets isjf=1; the other three categories send just
        // their name.
        if(name.equals("积分兑换")){
            in.putExtra("isjf",1);
        }
        startMyActivity(in,ShopSortMoreActivity.class);
    }

    @Override
    public void onItemClick(int position) {
        // Banner positions map to adverts through getItemPosition, and each advert's type and
        // param choose the screen that AppConfig opens.
        AppAdvertBean bean=mAppImageListBanner.getItemPosition(position);
        AppConfig.startTypeActivity(bean.getType(),bean.getParam(),getActivity(),false);
    }
}
