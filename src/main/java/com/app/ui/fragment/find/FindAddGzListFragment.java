/*
 * Lists nearby users' journals around the app's current map location, optionally filtered by
 * gender, and lets the user follow or unfollow the author of each row. A search header sits above
 * the list, and tapping it opens the search screen. A child click on a row either opens the
 * author's user center (the head image) or toggles following. For a toggle, the row index is kept
 * in mClickPosition so the response callback can flip that row's hasFollow flag and redraw it.
 * changeSelect is the public hook for switching the gender filter.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.dt.AddUserListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindAddGzAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindAddGzListFragment extends RecyclerViewBaseRefreshFragment<AddUserListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    private int mGender = -1; //负数表示不按性别筛选
    /**
     * Data index of the last row whose follow control was tapped; -1 until the first tap.
     */
    private int mClickPosition=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }
    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new FindAddGzAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        addHeader();
    }
    public void  changeSelect(int type){
        // The value is stored as is, and onRefresh starts a new request with it right away; a
        // negative value drops the gender filter.
        this.mGender=type;
        onRefresh();
    }

    @Override
    protected void requestData() {
        // Longitude comes before latitude in the location parameter. A non-negative filter adds
        // its value, e.g. mGender 1 gives "&gender=1", while a negative one leaves a bare
        // "&gender" with no value.
        String url="https://v2.api.app.example:86/"+"journals/nearby"+getCurrentPage(0)+"&location="+ ThisAppApplication.mapLocation.getLongitude()+","+ThisAppApplication.mapLocation.getLatitude()+(mGender>=0?("&gender="+mGender):"&gender");
        // The request is tagged with the string "nearby" instead of with the fragment instance.
        OkGo.<List<AddUserListBean>>get(url).tag("nearby").execute(new HttpResponeListener(new TypeToken<List<AddUserListBean>>(){}, this));
    }

    private void addHeader(){
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.find_dynamic_list_search_head_layout,null);
        mSuperBaseAdapter.addHeaderView(v);
        v.findViewById(R.id.find_dynamic_list_search_click_id).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startMyActivity(JmjsSearchMainActivity.class);
            }
        });
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, android.view.View v, int position) {
        // Only the head image opens the author's profile; a click on any other child view toggles
        // following.
        if(v.getId()==R.id.dynamic_detail_head_img_id){
            Intent in=new Intent();
            in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(in,UserCenterActivity.class);
        }else {
            mClickPosition=position;
            // A row whose hasFollow is 1 is unfollowed (isDelete true); any other value sends a
            // follow request.
            addOrDeleteGz("https://v2.api.app.example:86/"+"users/"+mSuperBaseAdapter.getAllData(position).getId(),mSuperBaseAdapter.getAllData(position).isHasFollow()==1);
        }
    }

    public void changeGzCall(boolean isDelete){
            // Unfollowing sets hasFollow to 0 and following sets it to 1, so the next tap on the
            // same row sends the opposite request.
            mSuperBaseAdapter.getAllData(mClickPosition).setHasFollow(isDelete?0:1);
        // Adapter positions run one past data indexes here, so the changed row is notified at
        // mClickPosition + 1; e.g. data row 0 is adapter position 1.
        mSuperBaseAdapter.notifyItemChanged(mClickPosition + 1);
    }


    private void addOrDeleteGz(String url, final boolean isDelete){
        // The index is captured now because another tap may overwrite mClickPosition before this
        // response arrives. Each callback restores its own row before updating it.
        final int clickPosition = mClickPosition;
        if(isDelete) {
            // Unfollowing is an HTTP DELETE on the user's follow path; following, below, is a GET
            // on the same path. Only onSuccess touches the row, so nothing here changes it when a
            // request fails.
            OkGo.<String>delete(url + "/follow").tag("gz_delete").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    mClickPosition = clickPosition;
                    changeGzCall(isDelete);
                }
            });
        }else {
            OkGo.<String>get(url + "/follow").tag("gz_add").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    mClickPosition = clickPosition;
                    changeGzCall(isDelete);
                }
            });
        }
    }
}
