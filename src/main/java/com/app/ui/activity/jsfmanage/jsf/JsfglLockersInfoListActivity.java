/*
 * Shows the occupancy of one locker bank, passed in the intent as "_data", as a grid. requestData
 * fetches only the occupied boxes. onSuccess builds one cell for every box number from the bank's
 * start number through its total count, copies user and ids onto the returned ones and marks them
 * held. The activity registers on EventBus at creation and unregisters in onDestroy, and a
 * JSFGL_cwg_open event refetches so the grid reflects a box opened or cleared on another screen.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.bean.jsfgl.jsf.CwgListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.lockers.manger.LockersInfoDecoration;
import com.app.ui.adapter.jsfmanage.jsf.JsfglLockersInfoListAdapter;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JsfglLockersInfoListActivity extends BaseActivity<List<CwgListBean>> {

    RecyclerView mSuperRecyclerView;

    JsfglLockersInfoListAdapter mJsfglLockersInfoListAdapter;

    private LockersInfoDecoration mLockersInfoDecoration;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.lockers_info_recy_id);
        // The bank must be read before requestData, because the request path is built from its id.
        mCwgListBean = (CwgListBean) getIntent().getSerializableExtra("_data");
        requestData();
        EventBus.getDefault().register(this);
    }

    private CwgListBean mCwgListBean;

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_lockets_info_list_layout;
    }

    @Override
    protected String getTitleText() {
        return "储物柜使用情况";
    }

    @Override
    protected void requestData() {
        // This activity is passed to the listener, so the parsed list of occupied boxes arrives in
        // onSuccess below.
        OkGo.get("https://v2.api.example:86/manage/storages/"+mCwgListBean.getId()+"/occupy").
        execute(new HttpResponeListener(new TypeToken<List<CwgListBean>>() {
        }, this));
        super.requestData();
    }


    /**
     * 按总数生成全部柜格，再标记返回数据中已占用的柜格
     *
     * @param t       返回数据
     */
    @Override
    public void onSuccess(List<CwgListBean> t, Call call, Response respone) {
        if (respone.code() == 200) {
            int startNum = mCwgListBean.getStartNum();//锁柜编号开始位置
            int lattice = mCwgListBean.getLattice();//总数
            int columns = mCwgListBean.getColumns();//列数
            // The bank's column count becomes the grid span, and GridLayoutManager rejects a span
            // below 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(JsfglLockersInfoListActivity.this, columns);
            //设置布局管理器
            mSuperRecyclerView.setLayoutManager(gridLayoutManager);
            // Every reload replaces the decoration, so the old one is removed first to keep
            // spacing from being added again on each event-triggered refresh.
            if (mLockersInfoDecoration != null) {
                mSuperRecyclerView.removeItemDecoration(mLockersInfoDecoration);
            }
            mLockersInfoDecoration = new LockersInfoDecoration(2, 16, columns);
            mSuperRecyclerView.addItemDecoration(mLockersInfoDecoration);

            // Example: startNum 101 and lattice 3 give cells 101, 102 and 103. Lattice 0 gives an
            // empty grid.
            List<CwgListBean> temp = new ArrayList<CwgListBean>();
            for (int i = 0; i < lattice; i++) {
                // This local shadows the field of the same name, and the field still holds the
                // bank from the intent.
                CwgListBean mCwgListBean = new CwgListBean();
                mCwgListBean.setBoxno(startNum + i);
                temp.add(mCwgListBean);
            }

            if (t != null && t.size() > 0) {
                // Each generated cell is compared with every returned box. Returned numbers
                // outside the generated range are ignored, and if a number repeats, the later
                // entry's user and ids win.
                for (int i = 0; i < temp.size(); i++) {
                    for (int j = 0; j < t.size(); j++) {
                        int boxno = t.get(j).getBoxno();
                        if (temp.get(i).getBoxno() == boxno) {
                            temp.get(i).setUser(t.get(j).getUser());
                            temp.get(i).setStorage_id(t.get(j).getStorage_id());
                            temp.get(i).setId(t.get(j).getId());
                            temp.get(i).setHold(true);
                        }
                    }
                }
            }
            // A new adapter is built on each response instead of the existing one being updated.
            mJsfglLockersInfoListAdapter = new JsfglLockersInfoListAdapter(JsfglLockersInfoListActivity.this, temp);
            mSuperRecyclerView.setAdapter(mJsfglLockersInfoListAdapter);
        }
        super.onSuccess(t, call, respone);
    }


    /*
    * EventBus
    * */

    public void onEventMainThread(AppConstant cons) {
        // Only this event type triggers a reload, and other AppConstant events are ignored here.
        if (cons.type == AppConstant.JSFGL_cwg_open) {
            requestData();
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
