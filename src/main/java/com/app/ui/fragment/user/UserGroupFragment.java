/*
 * Shows the user's groups as one list built from a single JSON response. Created groups come
 * first, after a marker row of type 1, and joined groups follow after a marker row of type 2.
 * mSize keeps the length of the created section so onItemClick can tell own groups from joined
 * ones by position. When the intent "type" is 1 the screen acts as a picker that posts the chosen
 * created group over EventBus and closes. Otherwise tapping an approved group opens its detail. A
 * CREADE_GROUP event reloads the list. The EventBus subscription starts in initData and ends in
 * onDestroy.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.groups.GroupUserBean;
import com.app.bean.groups.GroupVicinityListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.adapter.user.UserGroupAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserGroupFragment extends RecyclerViewBaseRefreshFragment<GroupVicinityListBean>{

    /**
     * Row count of the created section including its marker row, or 0 when there are no created
     * groups; rewritten on each response.
     */
    private  int mSize;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // EventBus refuses a second register of the same subscriber, so initData must run once per
        // instance before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // Fetched as a String because the response holds two separate lists that are merged here
        // into one row list. The request has no page suffix, and load more is disabled in
        // initView.
        OkGo.<String>get("https://v2.api.fitness-app.example:86/"+"users/groups").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                GroupUserBean bean= Convert.fromJson(s,GroupUserBean.class);
                List<GroupVicinityListBean> ls=new ArrayList<>();
                // Reset first so a response without created groups leaves 0.
                mSize=0;
                if (bean!=null){
                    if (bean.getCreate()!=null&&bean.getCreate().size()>0){
                        GroupVicinityListBean type=new GroupVicinityListBean();
                        type.setmType(1);
                        // The marker is inserted into the parsed list itself before copying. With
                        // 2 created and 3 joined groups, ls becomes [marker 1, c1, c2, marker 2,
                        // j1, j2, j3] and mSize is 3.
                        bean.getCreate().add(0,type);
                        ls.addAll(bean.getCreate());
                        mSize=bean.getCreate().size();
                    }
                    if (bean.getJoin()!=null&&bean.getJoin().size()>0){
                        GroupVicinityListBean type=new GroupVicinityListBean();
                        type.setmType(2);
                        bean.getJoin().add(0,type);
                        ls.addAll(bean.getJoin());
                    }
                }
                // A null bean or two empty lists still reaches onSuccess, as an empty list.
                UserGroupFragment.this.onSuccess(ls,call,response);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                UserGroupFragment.this.onError(call,response,e);
            }
        });
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserGroupAdapter(getActivity());
        super.initView();
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     *
     * 监听刷新消息
     */

    public void onEventMainThread(AppConstant event) {
        if (event.type==AppConstant.CREADE_GROUP){
            emptyLayoutClick();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        String name=mSuperBaseAdapter.getAllData(position).getName();
        // Taps on rows with an empty name do nothing.
        if (!StringUtil.isEmptyString(name)){
            if (getActivity().getIntent().getIntExtra("type",0)==1){
                // With 2 created groups mSize is 3, so positions up to 3 count as own groups and
                // later positions show the toast.
                if (position<=mSize){
                    EventBus.getDefault().post(new AppConstant().setObj(mSuperBaseAdapter.getAllData(position)).setType(AppConstant.CREATE_ACTIVITY_SELECT_GROUP));
                    getActivity().finish();
                }else {
                    DebugUntil.createInstance().toastStr("只能选择自己创建的团！");
                }
            }else {
                // An examine value of 0 or -1 blocks opening with a toast; any other value opens
                // the detail.
                if (mSuperBaseAdapter.getAllData(position).getExamine()==0){
                    DebugUntil.createInstance().toastStr("正在等待审核！");
                }else if (mSuperBaseAdapter.getAllData(position).getExamine()==-1){
                    DebugUntil.createInstance().toastStr("审核不过！");
                } else {
                    Intent in=new Intent();
                    in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
                    startMyActivity(in, FindGroupDetailActivity.class);
                    // Base click handling runs only when the detail is opened.
                    super.onItemClick(view,position);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
