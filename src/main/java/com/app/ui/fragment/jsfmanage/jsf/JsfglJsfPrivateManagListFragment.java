/*
 * Lists coaches from /coachs and routes each row's buttons to edit, delete, the coach's course
 * list, finance records or the publicity image screen. The fragment subscribes to the default
 * EventBus in initView and unsubscribes in onDestroy. Between those two calls, an AppConstant
 * event of type JSFGL_PROVATE_CREATE reloads the list without a manual pull.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.JsfglPublicityImgActivty;
import com.app.ui.activity.jsfmanage.finance.FinancePrivateKcJlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsjlChangeEditActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfPrivateKcListActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfPrivateManagListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JsfglJsfPrivateManagListFragment extends RecyclerViewBaseRefreshFragment<JsjlListBean>
                implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener  {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new JsfglJsfPrivateManagListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        emptyLayoutClick();
        // Registration happens after the first load has started. EventBus throws if the same
        // subscriber registers twice, so initView must not run again before onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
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
        // The path is the base URL plus "/coachs" plus getCurrentPage(0), and no
        // super.requestData() call follows, unlike the course list.
        OkGo.get("https://api.example:86/manage" + "/coachs" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<JsjlListBean>>() {
                }, this));
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.pri_bj_click_id:
                //编辑

                Intent bj=new Intent();
                bj.putExtra("id",((JsjlListBean)adapter.getAllData(position)).getId());
                bj.putExtra("type",1);
                startMyActivity(bj, JsfglJsfJsjlChangeEditActivity.class);
                break;
            case R.id.pri_del_click_id:
                String url = "https://api.example:86/manage" + "/coachs/" + ((JsjlListBean)adapter.getAllData(position)).getId();
                delAlertDialog(url, position);
                break;
            case R.id.pri_kc_click_id:
                Intent in=new Intent();
                in.putExtra("id",((JsjlListBean)adapter.getAllData(position)).getId());
                // Passes the coach id as "id". The private-course list fragment in this document
                // turns a positive "id" from its activity intent into base/coachs/{id}/courses.
                startMyActivity(in, JsfglJsfPrivateKcListActivity.class);
                break;
            case R.id.pri_tj_click_id:
                Intent tj=new Intent();
                tj.putExtra("id",((JsjlListBean)adapter.getAllData(position)).getId());
                startMyActivity(tj, FinancePrivateKcJlListActivity.class);
                break;
            case R.id.pri_xct_click_id:
                Intent tu=new Intent();
                // Sends type 2 to the publicity image screen, where courses send 1 and year cards
                // send 3.
                tu.putExtra("type",2);
                tu.putExtra("id",((JsjlListBean)adapter.getAllData(position)).getId());
                startMyActivity(tu, JsfglPublicityImgActivty.class);
                break;
        }
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread,
     * so onRefresh can touch views. Every other AppConstant type is ignored.
     */
    public void onEventMainThread(AppConstant event) {
        if(event.type==AppConstant.JSFGL_PROVATE_CREATE){
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy(), so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
