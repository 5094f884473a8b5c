/*
 * Shows nearby groups below a header that holds a search entry, an advert banner, recommended
 * groups and the user's own created groups. The first load waits for a location fix from the
 * application when none is cached. One request returns banner, recommended and nearby data
 * together. Its reply rebuilds the header, fills the recommended list and passes the nearby groups
 * to the base list handling. Rebuilding the header also fetches the user's created groups; tapping
 * one checks its review status before the detail screen can open. Load-more and pull-to-refresh
 * are turned off, so reloads come only from the first load and from the add-group event.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.groups.GroupUserBean;
import com.app.bean.groups.GroupVicinityListBean;
import com.app.bean.groups.GroupsMainBean;
import com.app.bean.groups.GroupsRecommendListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.activity.user.UserCreateGroupActivity;
import com.app.ui.adapter.find.FindGroupListAdapter;
import com.app.ui.adapter.find.FindGroupRecommendListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发现群组列表
 */

public class JmjsFindGroupListFragment extends RecyclerViewBaseRefreshFragment<GroupVicinityListBean> implements BaseBanner.OnItemClickL {
    /**
     * Points at the banner in the most recent header; banner clicks read their targets from its
     * source.
     */
    private AppImageListBanner mAppImageListBanner;
    /**
     * Both header lists are rebuilt with fresh adapters whenever the header or the user's groups
     * are reloaded.
     */
    private RecyclerView mRcommendSuperRecyclerView;
    private RecyclerView mMyRecyclerView;
    private FindGroupRecommendListAdapter mRcommendSuperBaseAdapter;
    private FindGroupRecommendListAdapter mMySuperBaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // Only a cached fix with a non-zero latitude is used directly; otherwise a location
        // request is started and the load waits for its callback.
        if (ThisAppApplication.mapLocation != null && ThisAppApplication.mapLocation.getLatitude() != 0) {
            // For example, latitude 22.5 and longitude 113.9 give "?lat=22.5&lng=113.9", which is
            // appended to the groups URL.
            mRequestType = "?lat=" + ThisAppApplication.mapLocation.getLatitude() + "&lng=" + ThisAppApplication.mapLocation.getLongitude();
            emptyLayoutClick();
        } else {
            ThisAppApplication.getInstance().setLocationCallBack(new ThisAppApplication.locationCallBack() {
                @Override
                public void location(AMapLocation loc) {
                    // The callback reads the application's stored location, not the loc argument,
                    // then loads once and removes itself.
                    mRequestType = "?lat=" + ThisAppApplication.mapLocation.getLatitude() + "&lng=" + ThisAppApplication.mapLocation.getLongitude();
                    emptyLayoutClick();
                    ThisAppApplication.getInstance().setLocationCallBack(null);
                }
            });
            ThisAppApplication.getInstance().startLocation();

        }
    }

    @Override
    protected void initView() {
        // Registration precedes the list setup; onDestroy unregisters it, and onEventMainThread
        // depends on it.
        EventBus.getDefault().register(this);
        mSuperBaseAdapter = new FindGroupListAdapter(getActivity());
        super.initView();
        // With load-more and pull-to-refresh off, reloads come only from emptyLayoutClick and from
        // the add-group event.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    public void onSuccess(List<GroupVicinityListBean> data, Call call, Response response) {
        // Receives only the nearby groups; requestData passes them here after filling the header.
        successData(data);
        isVisableView(0);
    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.service.example:86/groups" + mRequestType).tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A single reply carries banner adverts, recommended groups and nearby groups; a
                // null parse result leaves the screen unchanged.
                GroupsMainBean bean = Convert.fromJson(s, GroupsMainBean.class);
                if (bean != null) {
                    // addHeader must run before the recommended data is added, because it creates
                    // mRcommendSuperBaseAdapter anew.
                    addHeader(bean.getBanner());
                    mRcommendSuperBaseAdapter.addData(bean.getRecomm());
                    // The nearby list goes through this fragment's onSuccess, which calls
                    // successData and isVisableView(0).
                    JmjsFindGroupListFragment.this.onSuccess(bean.getVicinity(), call, response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                // Request failures go to the base class error handling.
                JmjsFindGroupListFragment.this.onError(call, response, e);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // Groups use getID(), unlike the activity beans; the detail screen receives it under "id".
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in, FindGroupDetailActivity.class);
        super.onItemClick(view, position);
    }

    /**
     * 初始化头文件
     *
     * @param ls
     */
    private void addHeader(List<AppAdvertBean> ls) {
        // The user's groups are requested first; the response is placed into the header layout
        // this method goes on to build.
        getMyGroup();
        // Clearing old headers keeps a single header across reloads.
        mSuperBaseAdapter.removeAllHeaderView();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.find_group_item_list_head_layout, null);
        v.findViewById(R.id.find_group_search_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyActivity(JmjsSearchMainActivity.class);
            }
        });
        mSuperBaseAdapter.addHeaderView(v);
        mAppImageListBanner = (AppImageListBanner) ViewFindUtils.find(v, R.id.convenientBanner_id);
        AppConfig.setViewLayoutViewHeight(mAppImageListBanner, 450, 800, AppConfig.getScreenWidth());
        // This fragment handles banner clicks through onItemClick(int).
        mAppImageListBanner.setOnItemClickL(this);
        mRcommendSuperRecyclerView = (RecyclerView) ViewFindUtils.find(v, R.id.find_group_item_list_head_recycle_id);
        mRcommendSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A fresh adapter per header means recommended groups from earlier reloads are not carried
        // over.
        mRcommendSuperBaseAdapter = new FindGroupRecommendListAdapter(getActivity());
        mRcommendSuperRecyclerView.setAdapter(mRcommendSuperBaseAdapter);
        mRcommendSuperBaseAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent in = new Intent();
                in.putExtra("id", mRcommendSuperBaseAdapter.getAllData().get(position).getID());
                startMyActivity(in, FindGroupDetailActivity.class);
            }
        });
        mAppImageListBanner.setSource(ls);
        mAppImageListBanner.startScroll();
    }

    private void getMyGroup() {
        OkGo.get("https://v2.api.service.example:86/users/groups").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                GroupUserBean bean = Convert.fromJson(s, GroupUserBean.class);
                if (bean != null) {
                    List<GroupsRecommendListBean> ls = new ArrayList<>();
                    // Only groups the user created are copied, field by field (ID, face, name,
                    // review status), into the bean type the header adapter shows; a null or empty
                    // created list yields an empty list.
                    if (bean.getCreate() != null && bean.getCreate().size() > 0) {
                        for (int i = 0; i < bean.getCreate().size(); i++) {
                            GroupsRecommendListBean type = new GroupsRecommendListBean();
                            type.setID(bean.getCreate().get(i).getID());
                            type.setFace(bean.getCreate().get(i).getFace());
                            type.setName(bean.getCreate().get(i).getName());
                            type.setExamine(bean.getCreate().get(i).getExamine());
                            ls.add(type);
                        }
                    }
                    initMy(ls);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On error an empty list is passed, so the "none" placeholder is shown rather than
                // stale entries.
                initMy(new ArrayList<GroupsRecommendListBean>());
            }
        });

    }

    private void initMy(List<GroupsRecommendListBean> ls) {
        // A non-empty list shows the horizontal list and hides the placeholder; a null or empty
        // list does the reverse.
        if (ls != null && ls.size() > 0) {
            mMyRecyclerView = (RecyclerView) ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_group_my_list_head_recycle_id);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_group_my_list_head_not_id).setVisibility(View.GONE);
            mMyRecyclerView.setVisibility(View.VISIBLE);
            mMyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mMySuperBaseAdapter = new FindGroupRecommendListAdapter(getActivity());
            mMyRecyclerView.setAdapter(mMySuperBaseAdapter);
            mMySuperBaseAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Review status 0 shows a waiting-for-review toast, -1 a review-failed toast,
                    // and any other value opens the group's detail screen.
                    if (mMySuperBaseAdapter.getAllData().get(position).getExamine() == 0) {
                        DebugUntil.createInstance().toastStr("正在等待审核！");
                    } else if (mMySuperBaseAdapter.getAllData().get(position).getExamine() == -1) {
                        DebugUntil.createInstance().toastStr("审核不过！");
                    } else {
                        Intent in = new Intent();
                        in.putExtra("id", mMySuperBaseAdapter.getAllData().get(position).getID());
                        startMyActivity(in, FindGroupDetailActivity.class);
                    }
                }
            });
            mMySuperBaseAdapter.addData(ls);
        } else {
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_group_my_list_head_recycle_id).setVisibility(View.GONE);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_group_my_list_head_not_id).setVisibility(View.VISIBLE);
        }
        // The create-group button is wired in both branches, so it works even when the user has no
        // groups.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.find_group_my_list_head_create_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyActivity(UserCreateGroupActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The banner entry at the clicked position supplies the type and parameter that AppConfig
        // uses to pick and open a screen.
        AppConfig.startTypeActivity(mAppImageListBanner.getSource().get(position).getType(), mAppImageListBanner.getSource().get(position).getParam(), getActivity(), false);
    }

    public void onEventMainThread(AppConstant event) {
        // Only ADD_GROUP_SUCCESS triggers a reload; other event types are ignored.
        if (event.type == AppConstant.ADD_GROUP_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The application's location callback is cleared whether or not this fragment set one.
        ThisAppApplication.getInstance().setLocationCallBack(null);
        super.onDestroy();
    }
}
