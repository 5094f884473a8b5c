/*
 * Lists the user's past exercise sessions from users/exercise, page by page, in a layout that also
 * holds a count remark and a separate no-records text. Each refresh also asks the hosting base
 * activity to reload user info. setUserJsCount is public so a caller can fill in the session
 * total. onSuccess shows the no-records text when the adapter ends up empty, and a tapped row
 * opens the buy-detail screen for its id.
 */
package com.app.ui.fragment.energy;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.bean.user.UserHisoryItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.adapter.energy.UserJsfHistoryAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserJsfHostoryFragment extends RecyclerViewBaseRefreshFragment<UserHisoryItemBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_jsf_history_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserJsfHistoryAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        // Every refresh, including the first one from initData, also reloads the user info on the
        // hosting activity.
        getAppBaseActivity().getUserInfo();
    }

    @Override
    protected void requestData() {
        OkGo.<List<UserHisoryItemBean>>get("https://v2.api.app.example:86/"+"users/exercise"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserHisoryItemBean>>(){}, this));
    }

    @Override
    public void onSuccess(List<UserHisoryItemBean> data, Call call, Response response) {
        // The base handling runs first, so the item count checked below is the count after this
        // response has been applied.
        super.onSuccess(data, call, response);
        // With no rows, both the normal list view and the generic empty layout are hidden, and
        // only the dedicated text is shown.
        if(mSuperBaseAdapter!=null&& mSuperBaseAdapter.getItemCount()==0){
            mSuccessView.setVisibility(android.view.View.GONE);
            mEmptyLayout.setVisibility(android.view.View.GONE);
            findView(R.id.jsf_histort_rectcley_txt_id).setVisibility(android.view.View.VISIBLE);
        }
    }

    public void setUserJsCount(int num){
        // A count of zero or less leaves the remark exactly as it was.
        if(num>0) {
            TextView txt = findView(R.id.user_jsf_his_remark_id);
            txt.setText("健身总次数：" + num);
            txt.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        // The item at the click position supplies the id for the buy-detail screen.
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in,JmjsJsfDetailBuyActivity.class);
        super.onItemClick(view, position);
    }
}
