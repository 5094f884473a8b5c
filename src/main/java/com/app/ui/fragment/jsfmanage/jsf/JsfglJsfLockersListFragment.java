/*
 * Shows the locker list from /storages in a refreshable RecyclerView and maps each row's child
 * buttons to edit, delete, an info screen and a pricing screen. initView creates the adapter, runs
 * the base setup, attaches this fragment as child-click listener and starts the first load. Each
 * button reads the CwgListBean at the clicked position.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.CwgListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfLockersPzlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglLockersInfoListActivity;
import com.app.ui.activity.jsfmanage.jsf.LockersAddEditActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfLockersListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class JsfglJsfLockersListFragment extends RecyclerViewBaseRefreshFragment<CwgListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfLockersListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Here the child-click listener is attached after super.initView(), whereas the year-card
        // list attaches it before.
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
        // The path is the base URL plus "/storages" plus getCurrentPage(0), parsed as a
        // List<CwgListBean>.
        OkGo.get("https://api.example:86/manage" + "/storages" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<CwgListBean>>() {
                }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.bj:
                Intent bj = new Intent();
                // The edit screen gets type 1 together with the locker id.
                bj.putExtra("type", 1);
                bj.putExtra("id", ((CwgListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(bj, LockersAddEditActivity.class);
                break;
            case R.id.del:
                // Delete targets /storages/{id} through the inherited delAlertDialog.
                String url = "https://api.example:86/manage" + "/storages/" + ((CwgListBean)mSuperBaseAdapter.getAllData(position)).getId();
                delAlertDialog(url, position);
                break;
            case R.id.click1://储物柜信息
                Intent in = new Intent();
                // The whole bean goes in the "_data" extra rather than its id. CwgListBean must
                // therefore stay a type an Intent extra accepts, or this line stops compiling.
                in.putExtra("_data", mSuperBaseAdapter.getAllData(position));
                startMyActivity(in, JsfglLockersInfoListActivity.class);
                break;
            case R.id.click2://产品定义
                Intent pz = new Intent();
                pz.putExtra("id", ((CwgListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(pz, JsfglJsfLockersPzlListActivity.class);
                break;
        }
    }
}
