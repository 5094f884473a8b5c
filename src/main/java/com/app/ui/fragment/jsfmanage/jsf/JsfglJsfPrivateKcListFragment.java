/*
 * Lists private courses, either all of them or only one coach's when the host activity passes a
 * positive "id" extra. Each row's buttons lead to edit, delete, a student list, finance records or
 * the publicity image screen. Every button reads the PrivateKcListBean from the adapter passed
 * into onItemChildClick and sends its id.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.PrivateKcListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.JsfglPublicityImgActivty;
import com.app.ui.activity.jsfmanage.finance.FinancePrivateKcJlListActivity;
import com.app.ui.activity.jsfmanage.jsf.privatekc.PrivateKcEditeAddActivity;
import com.app.ui.activity.jsfmanage.jsf.privatekc.PrivateKcStudentListActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfPrivateKcListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class JsfglJsfPrivateKcListFragment extends RecyclerViewBaseRefreshFragment<PrivateKcListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new JsfglJsfPrivateKcListAdapter(getActivity());
        // The child-click listener is attached before super.initView(), as in the year-card list.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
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

    @Override
    protected void requestData() {
        String url="https://api.example:86/manage";
        int id=getActivity().getIntent().getIntExtra("id",0);
        // Only a positive id scopes the list. Id 12 gives base/coachs/12/courses, while a missing
        // extra (0) or a negative value gives base/courses; getCurrentPage(0) follows either way.
        if (id>0){
         url=url+"/coachs/"+id;
        }
        OkGo.get(url+"/courses" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<PrivateKcListBean>>() {
                }, this));
        // The base requestData also runs once the request is queued.
        super.requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.pri_bj_click_id:
                Intent bj=new Intent();
                // The edit screen receives type 1 together with the course id.
                bj.putExtra("type",1);
                bj.putExtra("id",((PrivateKcListBean)adapter.getAllData(position)).getId());
                startMyActivity(bj, PrivateKcEditeAddActivity.class);
                break;
            case R.id.pri_del_click_id:
                // Delete always uses the flat /courses/{id} path, even when the list is scoped to
                // a coach.
                String url = "https://api.example:86/manage" + "/courses/" + ((PrivateKcListBean)adapter.getAllData(position)).getId();
                delAlertDialog(url, position);
                break;
            case R.id.pri_kc_click_id:
                Intent xy=new Intent();
                xy.putExtra("type",1);
                xy.putExtra("id",((PrivateKcListBean)adapter.getAllData(position)).getId());
                startMyActivity(xy, PrivateKcStudentListActivity.class);
                break;
            case R.id.pri_tj_click_id:
                Intent tj=new Intent();
                // The finance record screen gets type -1 here, whereas the coach list opens the
                // same screen with only an id.
                tj.putExtra("type",-1);
                tj.putExtra("id",((PrivateKcListBean)adapter.getAllData(position)).getId());
                startMyActivity(tj, FinancePrivateKcJlListActivity.class);
                break;
            case R.id.pri_xct_click_id:
                Intent tu=new Intent();
                // Sends type 1 to the publicity image screen; the coach list sends 2 and the
                // year-card list sends 3.
                tu.putExtra("type",1);
                tu.putExtra("id",((PrivateKcListBean)adapter.getAllData(position)).getId());
                startMyActivity(tu, JsfglPublicityImgActivty.class);
                break;
        }
    }
}
