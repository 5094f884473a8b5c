/*
 * Shows the list of students who joined a private course and lets each one be deleted. The course
 * id comes from the hosting activity's intent extra "id" and is used both in the paged list
 * request and in each delete request. The first load starts from initView. The base refresh class
 * handles the parsed list through this fragment, which is passed to the HTTP listener.
 */
package com.app.ui.fragment.jsfmanage.jsf.privatekc;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.jsfglStudentListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.jsf.privatekc.PrivateKcStudentListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 功能描述：私教课程发起人详情,--学生列表
 **/

public class PrivateKcStudentListFragment extends RecyclerViewBaseRefreshFragment<jsfglStudentListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter and its child-click listener are set up before super.initView() runs, so the
        // adapter already exists when the base setup runs.
        mSuperBaseAdapter = new PrivateKcStudentListAdapter(getActivity());
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the first load right away by switching the view state and refreshing, so the list
        // fills without any user action.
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
        // If the intent has no "id" extra, the id falls back to 0. The value of getCurrentPage(0)
        // is appended straight after "/join" with no separator. For example, course 12 gives
        // ".../manage/courses/12/join" followed by that page value.
        OkGo.get("https://v2.api.gym.example:86/manage/courses/" + getActivity().getIntent().getIntExtra("id", 0) + "/join" + getCurrentPage(0)).execute(new HttpResponeListener
                (new TypeToken<List<jsfglStudentListBean>>() {
                }, this));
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
                // Only the delete button is handled; taps on any other child view do nothing. The
                // URL joins the course id and the clicked student's id, so course 12 and student 7
                // give ".../manage/courses/12/7". The position is passed along with it.
                delAlertDialog("https://v2.api.gym.example:86/manage/courses/" + getActivity().getIntent().getIntExtra("id", 0) + "/" + mSuperBaseAdapter.getAllData(position).getId(), position);
                break;
        }
    }
}
