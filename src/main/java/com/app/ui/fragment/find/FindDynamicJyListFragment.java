/*
 * Lists the users tied to one item, chosen by the hosting activity's "type" and "id" extras. Type
 * 1 loads the users who joined the activity with that id, and type 0 loads the users who liked the
 * journal with that id. Here initView itself ends by calling initData, which starts the load
 * through emptyLayoutClick. Tapping a user opens that user's center page.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicJyAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

//点赞或者参与列表
public class FindDynamicJyListFragment extends RecyclerViewBaseRefreshFragment<UserAddFxInfo>{
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The type is read again from the intent on each request. A value other than 0 or 1 sends
        // nothing; e.g. type 2 leaves the list as it was.
        int mType=getActivity().getIntent().getIntExtra("type",0);
        if(mType==1){
            // Neither URL carries getCurrentPage, so every request asks for the same list.
            OkGo.<List<UserAddFxInfo>>get("https://v2.api.app.example:86/"+"activities/"+getActivity().getIntent().getIntExtra("id",0)+"/join").tag(this).execute(new HttpResponeListener(new TypeToken<List<UserAddFxInfo>>(){}, this));
        }else if(mType==0){
            OkGo.<List<UserAddFxInfo>>get("https://v2.api.app.example:86/"+"journals/"+getActivity().getIntent().getIntExtra("id",0)+"/likes").tag(this).execute(new HttpResponeListener(new TypeToken<List<UserAddFxInfo>>(){}, this));
        }
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new FindDynamicJyAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loading starts as soon as setup ends, right after the layout manager is attached.
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent in=new Intent();
        // The item at the click position supplies the user id, with no shift applied.
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in,UserCenterActivity.class);

        super.onItemClick(view, position);
    }
}
