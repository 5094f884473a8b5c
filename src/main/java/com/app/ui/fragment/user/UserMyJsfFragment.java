/*
 * Shows a paged list of the user's cards from the /users/cards endpoint in a vertical
 * RecyclerView. Each page request is built in requestData, and its JSON reply comes back through
 * HttpResponeListener to this fragment's onSuccess. Tapping a row opens the buy-detail screen for
 * that entry. Tapping a child view inside a row opens a time dialog, which is created once and
 * reused. When a reply leaves the adapter empty, the list holder is hidden and the not-bought view
 * is shown.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.UserMyJsfListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfBuyDetailActivity;
import com.app.ui.adapter.user.UserMyJsfAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.ButtonUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserMyJsfFragment extends RecyclerViewBaseRefreshFragment<UserMyJsfListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.user_my_jsf_layout;
    }

    @Override
    protected void initView() {
        // The adapter is created here because the last line of this method attaches the
        // child-click listener to it.
        mSuperBaseAdapter = new UserMyJsfAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load reuses the empty-layout retry path, so both start the same way.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The page part from getCurrentPage(0) is appended straight to the path. The TypeToken
        // keeps the List element type so the listener can parse a JSON array, and this fragment
        // receives the result.
        OkGo.get("https://v2.api.backend.example:86/users/cards" + getCurrentPage(0)).execute(new HttpResponeListener(new TypeToken<List<UserMyJsfListBean>>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(List<UserMyJsfListBean> data, Call call, Response response) {
        // The empty check runs after the base handler has taken the reply.
        super.onSuccess(data, call, response);
        if (mSuperBaseAdapter.getItemCount() == 0) {
            findView(R.id.view_holder_root_id).setVisibility(View.GONE);
            findView(R.id.not_buy_k_id).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // The detail screen gets the business id as "gid", the card id as "id" and a fixed type of
        // 1.
        in.putExtra("gid", mSuperBaseAdapter.getAllData(position).getBusiness_id());
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getCard_id());
        in.putExtra("type", 1);
        startMyActivity(in, JmjsJsfBuyDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Rapid repeated taps are dropped, so the dialog is not opened twice for one tap.
        if (!ButtonUtils.isFastDoubleClick()) {
            showSelectTimeToDialog(mSuperBaseAdapter.getAllData(position));
        }
    }

    /**
     * Created lazily on first use, then reused for every row. Only the row data passed to show
     * changes.
     */
    private UserJsfTimeToDialogFragment mUserJsfTimeToDialogFragment;

    private void showSelectTimeToDialog(UserMyJsfListBean data) {
        if (mUserJsfTimeToDialogFragment == null) {
            mUserJsfTimeToDialogFragment = UserJsfTimeToDialogFragment
                    .create(getChildFragmentManager())
                    .setLayoutRes(R.layout.user_jsf_time_to_dialog_fragment_layout)
                    .setCancelOutside(true);
        }
        mUserJsfTimeToDialogFragment.show(data);
    }
}
