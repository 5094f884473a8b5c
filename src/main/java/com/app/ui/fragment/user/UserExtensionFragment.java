/*
 * Shows a paged list of recommended users, and tapping a row opens that user's profile by user_id.
 * Each batch passed to successData also updates two counters that live in the hosting activity's
 * layout: the number of rows and how many of them are VIP. The batch then goes on to the base
 * class as usual.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.bean.user.UserRecommendListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.user.UserExtensionAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserExtensionFragment extends RecyclerViewBaseRefreshFragment<UserRecommendListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserExtensionAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes 0 to the visibility switch here; initData then goes through emptyLayoutClick,
        // which passes 3 after starting the load.
        isVisableView(0);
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
        OkGo.<List<UserRecommendListBean>>get("https://v2.api.fitness-app.example:86/"+"users/recommend"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserRecommendListBean>>() {
        },this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        // Uses getUser_id, not an id getter, as the profile id.
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getUser_id());
        startMyActivity(in, UserCenterActivity.class);
    }

    @Override
    protected void successData(List<UserRecommendListBean> data) {
        // A null list skips the counters but is still handed to super.successData.
        if (data!=null){
            // These views are looked up in the activity, so the activity layout must contain both
            // ids.
            TextView txt1= getActivity().findViewById(R.id.extension_pelpeo_id);
            TextView txt2= getActivity().findViewById(R.id.extension_vip_num_id);
            // The counts cover only the list passed to this call; for 5 rows with 2 VIPs the views
            // read "5" and "2", and the next batch overwrites them.
            txt1.setText(data.size()+"");
            int num=0;
            for (int i=0;i<data.size();i++){
                if (data.get(i).isVip()){
                    num++;
                }
            }
            txt2.setText(num+"");
        }

        super.successData(data);
    }
}
