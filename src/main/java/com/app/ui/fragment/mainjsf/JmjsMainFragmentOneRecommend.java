/*
 * Shows a refreshable list of courses grouped under title rows, plus an advert banner on top. The
 * list comes either from one tutor's course list or from the recommended list, chosen by the host
 * activity's intent extras. requestData fetches a page and hands the result to successData, which
 * turns the nested groups into one flat list for the adapter. On a refresh, successData also asks
 * for adverts, which come back through addTopPager as a banner header. Click positions are shifted
 * down by one before indexing the data, and title rows do not respond to clicks.
 */
package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.kc.CourseListBean;
import com.app.bean.kc.RecommendKcListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.adapter.jsf.JmjsMainRecommendAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each response element is a named group with its own course list; the adapter holds
 * CourseListBean rows, not these group beans.
 */
public class JmjsMainFragmentOneRecommend  extends RecyclerViewBaseRefreshFragment<RecommendKcListBean> {

    private JmjsMainRecommendAdapter mJmjsMainRecommendAdapter;
    private SuperRecyclerView mSuperRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    /**
     * Load more is switched on with the other list settings but switched off again at the end, so
     * only pull-to-refresh stays active after setup.
     */
    @Override
    protected void initView() {

        mJmjsMainRecommendAdapter=new JmjsMainRecommendAdapter(getActivity());
        mSuperRecyclerView= (SuperRecyclerView) findView(R.id.view_holder);
        mSuperRecyclerView.setAdapter(mJmjsMainRecommendAdapter);
        mJmjsMainRecommendAdapter.setOnItemClickListener(this);
        if (mSuperRecyclerView != null) {
            mSuperRecyclerView.setRefreshEnabled(true);
            mSuperRecyclerView.setLoadMoreEnabled(true);
            mSuperRecyclerView.setLoadingListener(this);
            mSuperRecyclerView.setRefreshProgressStyle(22);
            mSuperRecyclerView.setLoadingMoreProgressStyle(0);
            mSuperRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every position gets the same white decoration with a bottom gap of space_d_5, whatever
        // its row type.
        mSuperRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.white);
                de.bottom =getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
        mSuperRecyclerView.setLoadMoreEnabled(false);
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
        // With no "type" extra the default 0 selects the recommended path; type 1 selects the
        // tutor path using the "id" extra, which defaults to 0.
        String url="https://v2.api.app.example:86/";
        /**
         *   int type=0;  1 导师课程    int id=0;
         */
        int type=getActivity().getIntent().getIntExtra("type",0);
        if(type==1){
            url+="doyens/"+getActivity().getIntent().getIntExtra("id",0)+"/courses";
        }else {//type=0推荐
            url+="courses/recomm";
        }
        // The page suffix from getCurrentPage(0) is appended as-is after either path.
        url+=getCurrentPage(0);
        OkGo.get(url)
                .tag(this)
                .execute( new HttpResponeListener(new TypeToken<List<RecommendKcListBean>>() {
                }, this));
    }

    @Override
    protected void successData(List<RecommendKcListBean> ls) {
        // Both list animations are finished first, so the spinners stop even when ls is null.
        isFirst = true;
        mSuperRecyclerView.completeLoadMore();
        mSuperRecyclerView.completeRefresh();
        if (ls != null ) {
            // Flattening example: groups A with 3 courses and B with none give 4 rows, a title row
            // "A" tagged 1 followed by A's 3 courses; B adds nothing.
            List<CourseListBean> re=new ArrayList<>();
            for(int i=0;i<=ls.size()-1;i++){
                if(ls.get(i).getCourses()!=null&&ls.get(i).getCourses().size()>0){
                    CourseListBean temp=new CourseListBean();
                    temp.setTitle(ls.get(i).getName());
                    temp.setTagTab(1);
                    re.add(temp);
                    re.addAll(ls.get(i).getCourses());
                }
            }

            // Only a refresh requests adverts and picks the view state: 0 when any row was built,
            // otherwise 1.
            if (isRefresh) {
                getItemAdvert();
                if (re != null && re.size() > 0) {
                    isVisableView(0);
                } else {
                    isVisableView(1);
                }
            }
            // An empty flattened page leaves the adapter's current rows in place.
            if (re.size() > 0) {
                if (isRefresh) {
                    mJmjsMainRecommendAdapter.clearAll();
                }
                isRefresh = true;
                // A page shorter than pageSize is taken as the last one.
                if (re.size() < pageSize) {
                    mSuperRecyclerView.setNoMore(true);
                    if (mJmjsMainRecommendAdapter.getItemCount() < 10) {
                        mSuperRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mSuperRecyclerView.setNoMore(false);
                    mSuperRecyclerView.setLoadMoreEnabled(false);

                }
                mJmjsMainRecommendAdapter.addData(re);
            } else {
                mSuperRecyclerView.setNoMore(true);
                if (mJmjsMainRecommendAdapter.getItemCount() < 10) {
                    mSuperRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }

    }

    @Override
    public void error() {
        // The error view (state 2) appears only when a refresh fails with nothing already shown.
        if (isRefresh && mJmjsMainRecommendAdapter.getItemCount() == 0)
            isVisableView(2);
        // Steps the page index back one so a retry asks for the same page, never going below 1: 3
        // becomes 2, and 1 stays 1.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        // These calls go to the base class's mRecyclerView, not to mSuperRecyclerView.
        if (mRecyclerView != null) {
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position - 1 maps the adapter position to the data index. Title rows (tagTab 1) are
        // skipped, and course rows open the detail screen with their ID.
        if(mJmjsMainRecommendAdapter.getAllData().get(position - 1).getTagTab()!=1){
            Intent in=new Intent();
            in.putExtra("id",mJmjsMainRecommendAdapter.getAllData().get(position - 1).getID());
            startMyActivity(in,JmjsKcDetailActivity.class);
        }
    }


    @Override
    protected void addTopPager(List<AppAdvertBean> data) {
        // Nothing happens for a null or empty advert list or when the fragment is detached.
        if (data == null || data.size() == 0 || getActivity() == null)
            return;
        if (mJmjsMainRecommendAdapter != null) {
            // Any earlier banner header is removed before a new one is inflated, so repeated
            // refreshes leave one banner.
            if (viewBanner != null) {
                mJmjsMainRecommendAdapter.removeHeaderView(viewBanner);
            }
            viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.include_banner_layout, null);
            mJmjsMainRecommendAdapter.addHeaderView(viewBanner);

            mAppImageBanner = (AppImageBanner) viewBanner.findViewById(R.id.convenientBanner_id);
            // The banner height is set by AppConfig from the screen width with the values 400 and
            // 750.
            AppConfig.setViewLayoutViewHeight(mAppImageBanner, 400, 750, AppConfig.getScreenWidth());
            mAppImageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // A banner tap reads the advert at that position and lets AppConfig open a
                    // screen from its type and param.
                    AppAdvertBean ad = (AppAdvertBean) mAppImageBanner.getItemPosition(position);
                    AppConfig.startTypeActivity(ad.getType(), ad.getParam(), getActivity(), false);
                }
            });
        }
        if (mAppImageBanner != null) {
            mAppImageBanner.setSource(data).startScroll();
            mAppImageBanner.goOnScroll();
        }
        isVisableView(0);
    }
}
