/*
 * Lists card stop logs, optionally limited to one card by the host activity's "id" extra and
 * filtered by a query string set through search(). Tapping a row opens a detail screen with the
 * whole bean.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.CardStopLogListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfTkjlDetailActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfTkJlListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglJsfTkjlListFragment extends RecyclerViewBaseRefreshFragment<CardStopLogListBean> {

    /**
     * Query text appended to the URL as given, with no encoding; it stays null until search() is
     * called.
     */
    private String mkey;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfTkJlListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }
    public void search(String key){
        this.mkey=key;
        onRefresh();

    }

    @Override
    protected void requestData() {
        String url="https://api.example:86/manage"+"/cards/stops";
        int id=getActivity().getIntent().getIntExtra("id",0);
        if (id>0){
              // With a card id, every '?' in the key becomes '&' so it can follow ?card_id. For
              // example, id 5 and key "?name=a" give .../cards/stops?card_id=5&name=a followed by
              // getCurrentPage(1).
              url=url+"?card_id="+id+(!StringUtil.isEmptyString(mkey)?mkey.replace('?', '&')+getCurrentPage(1):getCurrentPage(1));
        }else {
            // Without a card id the key is appended unchanged, and getCurrentPage(0) is used only
            // when nothing follows the bare path.
            url=url+(!StringUtil.isEmptyString(mkey)?mkey+getCurrentPage(1):getCurrentPage(0));
        }
        OkGo.get(url)
                .execute(new HttpResponeListener(new TypeToken<List<CardStopLogListBean>>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        // The bean goes in the "_data" extra, so CardStopLogListBean must remain a type an Intent
        // accepts.
        in.putExtra("_data",mSuperBaseAdapter.getAllData(position));
        startMyActivity(in, JsfglJsfTkjlDetailActivity.class);
    }

}
