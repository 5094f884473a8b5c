/*
 * Shows combined search results that the host activity hands in, instead of fetching them itself.
 * setData replaces the adapter rows, and refresh and load-more are both switched off. Tapping the
 * empty layout asks the host JmjsSearchMainActivity to rerun the search for mSearchKey. Rows
 * flagged as groups ignore taps. Any other row opens a detail screen chosen by its group name,
 * passing either its id or, for short videos, a one-item video list.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.litevedio.VideoBean;
import com.app.bean.litevedio.other.UserInfoBean;
import com.app.bean.search.SearchResultListBean;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.search.JmjsSearchAllAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.List;

public class JmjsSearchAllFragment extends RecyclerViewBaseRefreshFragment<SearchResultListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsSearchAllAdapter(getActivity());
        super.initView();
        // Paging and refresh are disabled because every row arrives through setData; requestData
        // is not overridden here.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every position gets the same bottom divider, space_d_5 tall in main_jsf_list_fg colour,
        // and the position argument is ignored.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.main_jsf_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    /**
     * The cast requires the host to be JmjsSearchMainActivity; any other host throws
     * ClassCastException. The false flag is passed through without being examined here.
     */
    @Override
    protected void emptyLayoutClick() {
        ((JmjsSearchMainActivity) getActivity()).requestData(mSearchKey, false);
    }

    /**
     * Left empty because rows arrive only through setData.
     */
    @Override
    protected void initData() {

    }

    /**
     * Callers must pass a non-null list. The old rows are cleared first, so each call replaces the
     * list rather than appending to it. An empty list selects view state 1 instead of 0 and still
     * leaves the adapter empty.
     */
    public void setData(List<SearchResultListBean> data) {
        if (data.size() > 0) {
            isVisableView(0);
        } else {
            isVisableView(1);
        }
        mSuperBaseAdapter.clearAll();
        mSuperBaseAdapter.addData(data);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows whose isGroup() is true neither navigate nor reach super.onItemClick.
        if (!mSuperBaseAdapter.getAllData(position).isGroup()) {
            // The group name is compared case-sensitively against fixed keys. For example,
            // "course" opens JmjsKcDetailActivity with the row id under "id".
            String title = mSuperBaseAdapter.getAllData(position).getGroupName();
            Intent in = new Intent();
            Class<?> cls;
            if (title.equals("gym")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = JmjsJsfDetailActivity.class;
            } else if (title.equals("commodity")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = ShopDetailActivity.class;
            } else if (title.equals("course")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = JmjsKcDetailActivity.class;
            } else if (title.equals("journal")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = FindDynamicDetailActivity.class;
            } else if (title.equals("groups")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = FindGroupDetailActivity.class;
            } else if (title.equals("action")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = JmjsDzkDetailActivity.class;
            } else if (title.equals("activity")) {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = FindActivityDetailActivity.class;
            } else if (title.equals("selfies")) {
                // A short-video row is copied field by field into a new VideoBean with a fresh
                // UserInfoBean, because LiteVideoDetailActivity is given an ArrayList<VideoBean>
                // under "_data". The list holds only this one video, so pos is 0. getUser() must
                // be non-null here.
                ArrayList<VideoBean> temp = new ArrayList<>();
                VideoBean v = new VideoBean();
                v.setId(mSuperBaseAdapter.getAllData(position).getId());
                v.setFace(mSuperBaseAdapter.getAllData(position).getFace());
                v.setCommentCount(mSuperBaseAdapter.getAllData(position).getCommentCount());
                v.setFace_size(mSuperBaseAdapter.getAllData(position).getFace_size());
                v.setLiked(mSuperBaseAdapter.getAllData(position).getLiked());
                v.setLikes(mSuperBaseAdapter.getAllData(position).getLikes());
                v.setVideo(mSuperBaseAdapter.getAllData(position).getVideo());
                v.setLocation(mSuperBaseAdapter.getAllData(position).getLocation());
                v.setTitle(mSuperBaseAdapter.getAllData(position).getTitle());
                UserInfoBean user = new UserInfoBean();
                user.setFace(mSuperBaseAdapter.getAllData(position).getUser().getFace());
                user.setFollow(mSuperBaseAdapter.getAllData(position).getUser().getFollow());
                user.setId(mSuperBaseAdapter.getAllData(position).getUser().getId());
                user.setNick(mSuperBaseAdapter.getAllData(position).getUser().getNick());
                v.setUser(user);
                temp.add(v);
                // These extras match the ones JmjsSearchLiteVideoFragment sends: type 2 and the
                // current pageIndex.
                in.putExtra("type", 2);
                in.putExtra("pos", 0);
                in.putExtra("_data", temp);
                in.putExtra("page", pageIndex);
                cls = LiteVideoDetailActivity.class;
            } else {
                in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                cls = UserCenterActivity.class;
            }
            // The new screen is started before super.onItemClick, and super runs only for
            // non-group rows.
            startMyActivity(in, cls);
            super.onItemClick(view, position);
        }
    }

}
