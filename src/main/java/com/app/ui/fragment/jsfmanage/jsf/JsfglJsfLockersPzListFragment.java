/*
 * Lists the price entries of one locker, whose id comes from the host activity's "id" extra, and
 * offers delete as the only row action.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.LckersPircePzListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfLockersPzListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class JsfglJsfLockersPzListFragment extends RecyclerViewBaseRefreshFragment<LckersPircePzListBean>
        implements
        SuperBaseAdapter.OnRecyclerViewItemChildClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfLockersPzListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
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

    @Override
    protected void requestData() {
        // The locker id is read from the activity intent on every request and defaults to 0. For
        // example, id 7 gives base/storages/7/prices followed by getCurrentPage(0).
        OkGo.get("https://api.example:86/manage" + "/storages/"+getActivity().getIntent().getIntExtra("id",0)+"/prices" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<LckersPircePzListBean>>() {
                }, this));
        // super.requestData() runs after the request is queued; the /storages and /cards list
        // fragments do not make this call.
        super.requestData();
    }


    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                // Delete uses the nested path /storages/{lockerId}/prices/{priceId}, with the
                // locker id read again from the intent. For example, locker 7 and price 3 give
                // .../storages/7/prices/3.
                String url = "https://api.example:86/manage" + "/storages/"+getActivity().getIntent().getIntExtra("id",0)+"/prices/" + ((LckersPircePzListBean) mSuperBaseAdapter.getAllData(position)).getId();
                delAlertDialog(url, position);
                break;
        }
    }
}
