/*
 * Shows one short-video feed in a two-column grid, with mRequestType choosing the endpoint: "0"
 * follow, "1" recommended, "2" nearby by city, "3" likes of the user id in the activity intent and
 * "4" collection. mRequestType must be set before initView runs, because it is compared with
 * equals there and in requestData. A tap opens the detail screen with the whole loaded list. Like,
 * share and follow events posted on EventBus patch the loaded items in place.
 */
package com.app.ui.fragment.litevideo;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.VideoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.adapter.litevideo.LiteVideoListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.ButtonClickUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 小视频 （关注，热门，附近）
 */

public class LiteVideoListFragment extends RecyclerViewBaseRefreshFragment<VideoBean> implements SuperBaseAdapter.SpanSizeLookup {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy; between the two,
        // onEventMainThread receives AppConstant events.
        EventBus.getDefault().register(this);
        mSuperBaseAdapter = new LiteVideoListAdapter(getActivity());
        // Only the nearby feed switches the adapter to type 2.
        if (mRequestType.equals("2")) {
            ((LiteVideoListAdapter) mSuperBaseAdapter).setType(2);
        }
        mSuperBaseAdapter.setSpanSizeLookup(this);
        mRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.app_img_loading_bg));
        // Two columns; getSpanSize returns 1 for every item, so each video takes one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load goes through the same reset as an empty-layout tap: refresh mode and page
        // 1.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        super.emptyLayoutClick();
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.sample-host.example:86/video";
        // A request type outside "0" to "4" leaves the bare base URL with no page suffix.
        if (mRequestType.equals("0")) {
            url = url + "/dynamic/follow" + getCurrentPage(0);//关注
        } else if (mRequestType.equals("1")) {
            url = url + "/selfies" + getCurrentPage(0);//推荐
        } else if (mRequestType.equals("2")) {
            url = url + "/selfies?city=" + ThisAppApplication.mCityCode + getCurrentPage(1);//附近
        } else if (mRequestType.equals("3")) {
            url = url + String.format("/users/%d/selfies/likes",
                    getActivity().getIntent().getIntExtra("id", 0))     + getCurrentPage(0);//点赞的
        } else if (mRequestType.equals("4")) {
            url = url + String.format("/selfies/collection",
                    SharedPreferencesUtil.getInstance().getUserId())   + getCurrentPage(0);//我的收藏
        }
        OkGo.<List<VideoBean>>
                get(url)
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<VideoBean>>() {
        },this));
    }

    @Override
    public void onItemClick(View view, int position) {
        if(ButtonClickUtils.isFastClick()){
            Intent in = new Intent();
            // Adapter positions run one ahead of the data list, so tapping the first video
            // (position 1) sends pos 0; the event handlers below add the 1 back.
            in.putExtra("pos",position - 1);
            // The detail screen also receives the page index reached so far and the request type
            // of this feed.
            in.putExtra("_data",((LiteVideoListAdapter)mSuperBaseAdapter).getAllData());
            in.putExtra("page",pageIndex);
            if(mRequestType.equals("3")){
                in.putExtra("type",3);
            }
            in.putExtra("mRequestType",mRequestType);
            startMyActivity(in,LiteVideoDetailActivity.class);
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 1;
    }

    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.EVENT_LITE_LIKE) {//点赞
            // obj1 carries the data index and obj the new liked state.
            int pos = (int) event.getObj1();
            int bean = (int) event.getObj();
            // Indexes at or beyond the adapter's item count are ignored.
            if (pos < mSuperBaseAdapter.getItemCount()) {
                ((LiteVideoListAdapter) mSuperBaseAdapter).getItem(pos).setLiked(bean);
                int likes = ((LiteVideoListAdapter) mSuperBaseAdapter).getItem(pos).getLikes();
                // For example, likes 10 with state 1 becomes 11; any other state lowers it to 9.
                if (bean == 1) {
                    likes += 1;
                } else {
                    likes -= 1;
                }
                ((LiteVideoListAdapter) mSuperBaseAdapter).getItem(pos).setLikes(likes);
                // pos + 1 turns the data index back into the adapter position.
                mSuperBaseAdapter.notifyItemChanged(pos + 1);
            }
        } else if (event.type == AppConstant.EVENT_LITE_SHARED) {//分享
            int pos = (int) event.getObj1();
            if (pos < mSuperBaseAdapter.getItemCount()) {
                int shared = ((LiteVideoListAdapter) mSuperBaseAdapter).getItem(pos).getShareCount();
                shared += 1;
                ((LiteVideoListAdapter) mSuperBaseAdapter).getItem(pos).setShareCount(shared);
                mSuperBaseAdapter.notifyItemChanged(pos + 1);
            }
        } else if(event.type == AppConstant.EVENT_LITE_FOLLOW){//关注
            // The follow state is applied to every loaded item by that user, because one author
            // can appear several times; no notify call is made here.
            int userid = (int) event.getObj1();
            int type = (int) event.getObj();

            LiteVideoListAdapter adapter = (LiteVideoListAdapter)mSuperBaseAdapter;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if(userid == adapter.getItem(i).getUser().getId()){
                    adapter.getItem(i).getUser().setFollow(type);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps EventBus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
