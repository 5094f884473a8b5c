/*
 * Base for paged list screens built on a SuperRecyclerView with pull-to-refresh and load-more. The
 * pull gestures set isRefresh and pageIndex, then call the subclass's requestData. The overridden
 * onSuccess, onCacheSuccess and onError pass each result to successData or error before the
 * superclass versions run: successData replaces or appends adapter rows and decides whether more
 * pages can load, and error rolls the page back. isRefresh, pageIndex and pageSize are shared with
 * BaseRefreshFragment. They must be set before a request so that its response counts as a first
 * page or as an appended one.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.app.bean.ad.AppAdvertBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class RecyclerViewBaseRefreshFragment<T> extends BaseRefreshFragment<T> implements SuperRecyclerView.LoadingListener,  SuperBaseAdapter.OnItemClickListener {

    protected SuperRecyclerView mRecyclerView;
    /**
     * Set true by every successful delivery in successData; setFirst lets a caller reset it.
     */
    protected boolean isFirst;
    protected SuperBaseAdapter<T> mSuperBaseAdapter;

    public void setmType(int type) {
        mType = type;
    }

    protected int mType;

    protected AppImageBanner mAppImageBanner;
    protected View viewBanner;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    protected void initView() {

        // The adapter and its click listener are attached only if a subclass created
        // mSuperBaseAdapter before initView runs; a later adapter needs wiring by hand.
        mRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }

        if (mRecyclerView != null) {
            // The recycler view is the listener for both gestures, so a pull calls onRefresh and a
            // scroll to the end calls onLoadMore.
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Page 1 with isRefresh true makes successData clear the adapter before adding the
        // response.
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // isRefresh false makes successData append; if the request fails, error() undoes this
        // increment.
        isRefresh = false;
        pageIndex += 1;
        requestData();
    }

    @Override
    public void onSuccess(List<T> data, okhttp3.Call call, Response response) {
        // Network and cache results both go through successData before the superclass sees them.
        successData(data);
        super.onSuccess(data, call, response);
    }

    @Override
    public void onCacheSuccess(List<T> data, Call call) {
        successData(data);
        super.onCacheSuccess(data, call);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        error();
        super.onError(call, response, e);
    }

    protected void successData(List<T> data) {
        // The completion calls run before any data check, so the spinners stop even for a null or
        // empty response.
        isFirst = true;
        if (null != mRecyclerView) {
            // 取消刷新
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();

            // The view state changes only for refresh responses: 0 when rows arrived, 1 when the
            // list is null or empty; load-more responses leave it alone.
            if (isRefresh) {
                if (null != data && data.size() > 0) {
                    isVisableView(0);
                } else {
                    isVisableView(1);
                }
            }

            // With null data, nothing beyond the spinner and view-state updates happens.
            if (null != data) {
                List<T> tempT = data;
                if (tempT.size() > 0) {
                    if (isRefresh)
                        mSuperBaseAdapter.clearAll();
                    // After a non-empty page is applied, isRefresh goes back to true, so the next
                    // successData call clears the adapter unless onLoadMore has set it to false
                    // again.
                    isRefresh = true;
                    // Example with pageSize 20: a refresh returning 7 rows clears the adapter
                    // (count 0, below 10), so load-more is disabled, then the 7 rows are added; 20
                    // rows would keep load-more on. The count is read before addData, so it
                    // excludes this page.
                    if (tempT.size() < pageSize) {
                        //如果list.size()<pageSize，提示“没有更多”，反之。
                        mRecyclerView.setNoMore(true);
                        if(mSuperBaseAdapter.getItemCount() < 10){
                            mRecyclerView.setLoadMoreEnabled(false);
                        }
                    } else {
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.setLoadMoreEnabled(true);
                    }
                    mSuperBaseAdapter.addData(tempT);
                } else {
                    // An empty page marks the end; load-more is turned off only if fewer than 10
                    // items are already shown.
                    mRecyclerView.setNoMore(true);
                    if(mSuperBaseAdapter.getItemCount() < 10){
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Shows state 2 only for a failed refresh with an empty adapter. Then it undoes the load-more
     * increment: a failed page 3 leaves pageIndex at 2, so the next load-more asks for page 3
     * again, while page 1 stays 1.
     */
    protected void error() {
        if (this.isRefresh) {
            if (this.mSuperBaseAdapter.getItemCount() == 0)
                isVisableView(2);
        }
        //加载失败时页码回退
        this.pageIndex = ((this.pageIndex != 1) ? this.pageIndex - 1 : 1);

        if (null != mRecyclerView) {
            // 取消刷新
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void setmSearchKey(String mSearchKey) {
        super.setmSearchKey(mSearchKey);
        // A new search key restarts paging, so the next request fetches page 1 and replaces the
        // current rows.
        isFirstLoad = true;
        isRefresh = true;
        pageIndex = 1;
    }

    @Override
    public void initRequest() {
        // The first request goes through the same path as a tap on the empty layout.
        emptyLayoutClick();
    }

    /**
     * Adds or replaces an image banner as the adapter's header. It does nothing for a null or
     * empty list or when the fragment has no activity.
     */
    protected void addTopPager(List<AppAdvertBean> bean) {
        if (bean == null || bean.size() == 0 || getActivity() == null)
            return;
        if (mSuperBaseAdapter != null) {
            // The previous banner header is removed first so that repeated calls leave a single
            // banner.
            if (viewBanner != null)
                mSuperBaseAdapter.removeHeaderView(viewBanner);
            viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.include_banner_layout, null);
            mSuperBaseAdapter.addHeaderView(viewBanner);
            mAppImageBanner = (AppImageBanner) viewBanner.findViewById(R.id.convenientBanner_id);

            AppConfig.setViewLayoutViewHeight(mAppImageBanner, 400, 750, AppConfig.getScreenWidth());

            mAppImageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // A tapped banner opens the screen chosen by that advert's type and param
                    // through AppConfig.startTypeActivity.
                    AppAdvertBean data = mAppImageBanner.getItemPosition(position);
                    AppConfig.startTypeActivity(data.getType(), data.getParam(), RecyclerViewBaseRefreshFragment.this.getActivity(), false);
                }
            });
        }
        // If the adapter is null, a banner created by an earlier call still gets the new source
        // and starts scrolling.
        if (mAppImageBanner != null) {
            mAppImageBanner.setSource(bean).startScroll();
            mAppImageBanner.goOnScroll();
        }
        isVisableView(0);
    }

    /**
     * Fetches the banner list for mRequestType; an empty body is ignored, otherwise the parsed
     * adverts go to addTopPager.
     */
    protected void getItemAdvert() {
        ((GetRequest) OkGo.get("https://v2.api.example:86/ads/course-banner-" + mRequestType).tag(this))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (StringUtil.isEmptyString(s)) return;
                        List<AppAdvertBean> bean = Convert.getListFromJSON(s, AppAdvertBean[].class);
                        addTopPager(bean);
                    }
                });
    }

    /**
     * The negative button, labelled 确定, runs the delete; the positive button, labelled 取消, only
     * closes the dialog.
     */
    protected void delAlertDialog(String url, int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("您确定要删除这条信息吗？");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteJsfglListItem(url, pos);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }



    protected void deleteJsfglListItem(String url, int pos) {
        ((DeleteRequest) OkGo.delete(url).tag(this))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On HTTP 200 the row at pos - 1 is removed from the data list and the
                        // adapter is told position pos changed; any other status goes to
                        // error(response).
                        if (response.code() == 200) {
                            mSuperBaseAdapter.getAllData().remove(pos - 1);
                            mSuperBaseAdapter.notifyItemRemoved(pos);
                        } else
                            error(response);
                    }
                });
    }
}
