/*
 * Shows a recommended-course list or, when the host activity's intent carries type 1, the courses
 * of the entry whose id it carries. requestData builds the URL from those intent extras and hands
 * the JSON list to HttpResponeListener, which calls successData or error back on this fragment.
 * successData flattens each group into a title row followed by its courses and, on a refresh, puts
 * optional banner and intro rows from the intent in front. onItemClick recounts those same intent
 * extras to skip the header rows, and it also ignores group title rows.
 */
package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.CourseListBean;
import com.app.bean.kc.RecommendKcListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.adapter.jsf.JmjsMainDrAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程 Fragment
 * */
public class JmjsMainFragmentDrRecommend extends RecyclerViewBaseRefreshFragment<RecommendKcListBean> {
    /**
     * This adapter holds CourseListBean rows (header rows, group titles and courses), not the
     * RecommendKcListBean groups the fragment is typed with; successData fills it and onItemClick
     * reads it.
     */
    private SuperRecyclerView mSuperRecyclerView;
    private JmjsMainDrAdapter mJmjsMainRecommendAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mJmjsMainRecommendAdapter=new JmjsMainDrAdapter(getActivity());
        mSuperRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        mSuperRecyclerView.setAdapter(mJmjsMainRecommendAdapter);
        // The fragment itself is the item-click and loading listener, so taps and the inherited
        // refresh and load-more callbacks come back here.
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
        mSuperRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.white);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(0);
        super.emptyLayoutClick();
    }

    /**
     * The first load takes the same path as a retry from the empty layout.
     */
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.service.example:86/";
        // Type 1 asks for doyens/<id>/courses, with id 0 when that extra is missing; any other or
        // missing type falls back to courses/recomm. Example: type 1 and id 7 give
        // doyens/7/courses, followed by the page suffix.
        if(getActivity().getIntent().getIntExtra("type",0)==1){
            url+="doyens/"+getActivity().getIntent().getIntExtra("id",0)+"/courses";
        }
        else{
            url+="courses/recomm";
        }
        OkGo.get(url+getCurrentPage(0)).tag(this)//
                .execute(new HttpResponeListener<List<RecommendKcListBean>>(new TypeToken<List<RecommendKcListBean>>() {
                }, this));
    }

    @Override
    protected void successData(List<RecommendKcListBean> items) {
        isFirst = true;//加载出数据
        mSuperRecyclerView.completeLoadMore();
        mSuperRecyclerView.completeRefresh();
        if (items != null) {
            // A group whose courses are null or empty is dropped; otherwise it adds one title row
            // marked tagTab 1 and then its courses. Example: group A with 3 courses and group B
            // with none give [title A, c1, c2, c3].
            List<CourseListBean> re=new ArrayList<>();
            for (int i=0;i<items.size();i++){
                if(items.get(i).getCourses()!=null&&items.get(i).getCourses().size()>0){
                    CourseListBean temp=new CourseListBean();
                    temp.setTitle(items.get(i).getName());
                    temp.setTagTab(1);
                    re.add(temp);//每个分组添加一个 标题
                    re.addAll(items.get(i).getCourses());//每个标题下的数据
                }
            }
            String banner=getActivity().getIntent().getStringExtra("banner");//banner
            String content=getActivity().getIntent().getStringExtra("content");//简介
            // dataSize is read before the header rows go in, so the paging check counts only
            // server rows; in the example it stays 4 even if a banner and an intro add two more
            // rows.
            int dataSize=re.size();
            // Intro and then banner are each inserted at index 0, so the order is banner, intro,
            // groups. They go in only on a refresh, so a loaded-more page never repeats them.
            if(isRefresh&&!StringUtil.isEmptyString(content)){
                CourseListBean temp=new CourseListBean();
                temp.setTitle(content);
                re.add(0,temp);
            }
            if(isRefresh&&!StringUtil.isEmptyString(banner)){
                CourseListBean temp=new CourseListBean();
                temp.setBanner(banner);
                re.add(0,temp);
            }

            if (isRefresh) {
                if (re != null && re.size() > 0) {
                    isVisableView(0);
                } else {
                    isVisableView(1);
                }
            }
            if (re.size() > 0) {
                if (isRefresh) {
                    mJmjsMainRecommendAdapter.clearAll();
                }
                isRefresh = true;
                // A page with fewer rows than pageSize is the last one, so no-more is set, and
                // load-more is also switched off while the adapter holds fewer than 10 rows. A
                // full page turns load-more back on.
                if (dataSize < pageSize) {
                    mSuperRecyclerView.setNoMore(true);
                    if (mJmjsMainRecommendAdapter.getItemCount()<10){//设置时有数据时才显示
                        mSuperRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mSuperRecyclerView.setNoMore(false);
                    mSuperRecyclerView.setLoadMoreEnabled(true);//刷新后又可以上拉
                }
                // On a refresh the rows are added after clearAll, so a refresh replaces the list
                // and a load-more extends it.
                mJmjsMainRecommendAdapter.addData(re);
            } else {
                mSuperRecyclerView.setNoMore(true);
                if (mJmjsMainRecommendAdapter.getItemCount()<10){//设置时有数据时才显示
                    mSuperRecyclerView.setLoadMoreEnabled(false);
                }
            }

        }

    }

    @Override
    public void error() {
        // A failed refresh shows view state 2 only when nothing is listed yet; rows that are
        // already shown stay visible.
        if(isRefresh){//第一次加载数据
            if(mJmjsMainRecommendAdapter.getItemCount()==0){
                isVisableView(2);
            }
        }
        // Steps the page counter back so the next load-more asks for the same page again, never
        // going below 1: 3 becomes 2, and 1 stays 1.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        if (mRecyclerView != null) {
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // 标题项及顶部banner、简介不可点击
        int headerCount=0;
        if(!StringUtil.isEmptyString(getActivity().getIntent().getStringExtra("banner"))){
            headerCount++;
        }
        if(!StringUtil.isEmptyString(getActivity().getIntent().getStringExtra("content"))){
            headerCount++;
        }
        // getAllData indexes run one behind adapter positions, hence position-1. Example: with
        // banner and intro both set, headerCount is 2, so positions 1 and 2 return, and position 3
        // reads index 2, the first group title.
        if(position-1<headerCount){
            return;
        }
        // Title rows carry tagTab 1 and open nothing; course rows send their ID to the course
        // detail screen.
        if(((CourseListBean)mJmjsMainRecommendAdapter.getAllData().get(position-1)).getTagTab()!=1){
            Intent in=new Intent();
            in.putExtra("id",((CourseListBean)mJmjsMainRecommendAdapter.getAllData().get(position-1)).getID());
            startMyActivity(in,JmjsKcDetailActivity.class);
        }
    }
}
