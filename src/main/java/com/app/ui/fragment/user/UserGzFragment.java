package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.user.UserGzAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows a paged list of the users followed by the user whose id is in the intent, and is also the
 * base for the fans list. A child-view tap records its position and asks the hosting BaseActivity
 * to follow or unfollow that user. setCallGz then flips the stored follow flag of the row at that
 * position. The intent "type" picks the row-tap action: 0 opens the user's profile, and any other
 * value posts the user's nick over EventBus and closes the activity.
 */
public class UserGzFragment extends RecyclerViewBaseRefreshFragment<UserAddFxInfo> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener{
    /**
     * Set by onItemChildClick and read by setCallGz; a second child tap before setCallGz runs
     * overwrites it.
     */
    private int mClickPosition;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserGzAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without this registration, onItemChildClick receives no child-view taps.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        ((UserGzAdapter)mSuperBaseAdapter).setType(getActivity().getIntent().getIntExtra("type",0));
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
    protected void requestData() {
        // For an intent id of 7 the path is "users/7/idol" plus the page suffix.
        OkGo.<List<UserAddFxInfo>>get("https://v2.api.fitness-app.example:86/"+"users/"+getActivity().getIntent().getIntExtra("id",0)+"/idol"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserAddFxInfo>>() {
        },this));
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Stored before the request so setCallGz updates the row that was tapped.
        mClickPosition=position;
        ((BaseActivity)getActivity()).addOrDeleteGz("https://v2.api.fitness-app.example:86/"+"users/"+mSuperBaseAdapter.getAllData(position).getId(),mSuperBaseAdapter.getAllData(position).isHasFollow());
    }

    @Override
    public void onItemClick(View view, int position) {
        int type=getActivity().getIntent().getIntExtra("type",0);
        if (type==0){
            Intent in=new Intent();
            in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(in, UserCenterActivity.class);
        }else {
            // Posts only the nick string, then finishes the activity.
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.SELECT_SENGD_DYNIMIC_USER).setObj(mSuperBaseAdapter.getAllData(position).getNick()));
            getActivity().finish();
        }

        // Base click handling runs in both branches.
        super.onItemClick(view,position);
    }
    /**
     * 响应关注
     *
     * @param isdel
     */
    public void setCallGz(boolean isdel) {
        // setCallGz(true) marks the row as not followed, false as followed. Only that row is
        // redrawn.
        mSuperBaseAdapter.getAllData(mClickPosition).setHasFollow(!isdel);
        mSuperBaseAdapter.notifyItemChanged(mClickPosition);

    }
}
