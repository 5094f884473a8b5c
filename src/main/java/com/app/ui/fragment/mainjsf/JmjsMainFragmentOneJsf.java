/*
 * Lists gyms under two drop-down filters, distance order and price order. initView inflates the
 * list layout as a separate content view and wires the refresh list inside it. initViewMenu then
 * hands that view to DropDownMenu together with one option ListView per header. Choosing an option
 * stores its index in mSelectArea or mSelectPrice and calls onRefresh, and requestData turns those
 * indexes and the app-wide location into query parameters. Tapping a gym opens
 * JmjsJsfDetailBuyActivity with its ID.
 */
package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.ThisAppApplication;
import com.app.bean.club.JmjsClubListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.adapter.jsf.JmjsMainJsfAdapter;
import com.app.ui.adapter.jsf.MenuListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.DropDownMenu;
import com.app.ui.view.EmptyLayout;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健身房列表 Fragment
 * */
public class JmjsMainFragmentOneJsf extends RecyclerViewBaseRefreshFragment<JmjsClubListBean> {

    /**
     * Header labels pair with popupViews by position: the first with the area list, the second
     * with the sexs list. Keep both in the same order.
     */
    private String headers[] = {"距离", "价格"};
    private ListView listView2;
    private ListView listView3;

    private String area[] = {"不限", "由近至远", "由远至近"};
    /**
     * These hold the chosen indexes into area and sexs; index 0, the first option, adds no
     * parameter to the request.
     */
    private int mSelectArea=0;
    private int mSelectPrice=0;
    private String sexs[] = {"不限", "升序", "降序"};

    private View mContentView;
    private List<View> popupViews = new ArrayList<>();
    private MenuListAdapter mMenuAdapter2;
    private MenuListAdapter mMenuAdapter3;
    private DropDownMenu mDropDownMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.jsf_list_main_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsMainJsfAdapter(getActivity());
        // The list lives in its own inflated view, which DropDownMenu later takes as its content.
        // For that reason mRecyclerView, mSuccessView and mEmptyLayout are looked up in this view
        // here, and super.initView() is not called.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.include_recycler_refresh_layout, null);
        mRecyclerView = (SuperRecyclerView) ViewFindUtils.find(mContentView,R.id.view_holder);
        mSuccessView = ViewFindUtils.find(mContentView,R.id.view_holder);
        mEmptyLayout = (EmptyLayout) ViewFindUtils.find(mContentView,R.id.error_layout);

        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
            // The click listener is set inside the null check, so rows are clickable only when the
            // list view was found.
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.main_jsf_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
        // Runs last, once mContentView holds the configured list, because it passes that view to
        // the drop-down menu.
        initViewMenu();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(0);
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Extra parameters are joined with & after the page suffix. Location is sent as
        // latitude,longitude only when ThisAppApplication.mapLocation is set.
        String url="https://v2.api.service.example:86/gyms"+ getCurrentPage(0);
        if(ThisAppApplication.mapLocation!=null){
            url+="&location="+ThisAppApplication.mapLocation.getLatitude()+","+ThisAppApplication.mapLocation.getLongitude();
        }
        // Example: mSelectArea 1 adds &order=lbs and 2 adds &order=lbs:1; mSelectPrice 1 adds
        // &price=price and 2 adds &price=price:1.
        if(mSelectArea>0){
            url+="&order="+(mSelectArea==1?"lbs":"lbs:1");
        }
        if(mSelectPrice>0){
            url+="&price="+(mSelectPrice==1?"price":"price:1");
        }
        OkGo.get(url).tag(this)//
                .execute(new HttpResponeListener<List<JmjsClubListBean>>(new TypeToken<List<JmjsClubListBean>>() {
                }, this));
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent in=new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in, JmjsJsfDetailBuyActivity.class);
    }

    /**
     * 设置选择条件
     */
    private void initViewMenu() {
        //init dropdownview
        mDropDownMenu = (DropDownMenu) findView(R.id.dropDownMenu);

        //init popupviews
        listView2 = new ListView(getActivity());
        listView3 = new ListView(getActivity());
        listView2.setDividerHeight(0);
        listView3.setDividerHeight(0);

        //init distance adapter
        mMenuAdapter2 = new MenuListAdapter(getActivity(), Arrays.asList(area));
        //init price adapter
        mMenuAdapter3 = new MenuListAdapter(getActivity(), Arrays.asList(sexs));

        listView2.setAdapter(mMenuAdapter2);
        listView3.setAdapter(mMenuAdapter3);

        popupViews.add(listView2);
        popupViews.add(listView3);

        //set item listener
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tab shows the chosen label and the menu closes. The new index takes effect
                // through onRefresh, which reloads the list with the updated order parameter.
                mDropDownMenu.setTabText(area[position]);
                mDropDownMenu.closeMenu();
                mSelectArea=position;
                onRefresh();
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The price list follows the same flow: the index into sexs becomes the price
                // parameter on the refresh that follows.
                mDropDownMenu.setTabText(sexs[position]);
                mDropDownMenu.closeMenu();
                mSelectPrice=position;
                onRefresh();
            }
        });

        // The menu gets the header labels, the option lists in matching order, and the list
        // content view built in initView.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }
}
