/*
 * Lists a gym's recharge and card offers. requestData fetches JmjsCkbkItemBean entries for the gym
 * id in the activity intent, and onSuccess inserts header rows before the list reaches the base
 * class. A row tap opens the item's detail, while a child-view tap goes straight to payment
 * confirmation.
 */
package com.app.ui.fragment.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsf.JmjsCkbkItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfBuyDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.adapter.area.JmjsMainAreaItemAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsMainAreaItemFragment extends RecyclerViewBaseRefreshFragment<JmjsCkbkItemBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The root is painted white, then the adapter is assigned before super.initView() runs.
        convertView.findViewById(R.id.view_holder_root_id).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mSuperBaseAdapter = new JmjsMainAreaItemAdapter(getActivity());
        super.initView();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // The request is started before state 3 is set; super.emptyLayoutClick() is not called
        // here.
        requestData();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The URL is the gym's cards path with whatever getCurrentPage(0) returns appended
        // directly.
        OkGo.get("https://v2.api.fitness.example:86/gyms/" + getActivity().getIntent().getIntExtra("id", 0) + "/cards" + getCurrentPage(0)).execute(new HttpResponeListener(new TypeToken<List<JmjsCkbkItemBean>>() {
        }, this));
        super.requestData();
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("gid", getActivity().getIntent().getIntExtra("id", 0));
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, JmjsJsfBuyDetailActivity.class);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        Intent in = new Intent();
        in.putExtra("gid", getActivity().getIntent().getIntExtra("id", 0));
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        in.putExtra("price", mSuperBaseAdapter.getAllData(position).getPrice());
        // Sends the gym id, item id, price and the fixed type value -1008 to the payment
        // confirmation screen.
        in.putExtra("type", -1008);
        startMyActivity(in, PayComfirmActivity.class);
    }

    @Override
    public void onSuccess(List<JmjsCkbkItemBean> paramT, Call paramCall, Response paramResponse) {
        if (paramT != null && paramT.size() > 0) {
            // Insert section header rows before the first item of each type group
            int type = 1;
            boolean isChz = false;
            for (int i = 0; i < paramT.size(); i++) {
                    int temp=paramT.get(i).getType();
                    if(temp==type){
                        isChz=true;
                        type=temp;
                    }else{
                        JmjsCkbkItemBean item=new JmjsCkbkItemBean();
                        item.setTagTab(1);
                        item.setType(temp);
                        item.setTitle("办卡");
                        // Inserting at i shifts later entries right; the break that follows ends
                        // the scan, so those entries are not revisited.
                        paramT.add(i,item);
                        break;
                    }
            }
            // Worked example: types [1,1,2,2] get a card header at index 2, giving [1,1,H,2,2],
            // then a recharge header at index 0, giving [H,1,1,H,2,2]. Types [2,2] get only the
            // card header, giving [H,2,2].
            if(isChz){
                JmjsCkbkItemBean item=new JmjsCkbkItemBean();
                item.setTagTab(1);
                item.setType(1);
                item.setTitle("充值");
                paramT.add(0,item);
            }
        }
        super.onSuccess(paramT, paramCall, paramResponse);
    }
}
