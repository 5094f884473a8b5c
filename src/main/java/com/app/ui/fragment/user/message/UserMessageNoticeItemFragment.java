/*
 * Loads one category of notices into a refreshable list, with the category index picking a path
 * segment from mSts. setType clears the adapter and reloads. A tap on a row's follow button stores
 * that row in mGzPosition and asks the host activity to follow or unfollow; the outcome returns
 * later through gzSuccess, which updates the stored row. In the group category, tapping an
 * unanswered row opens an accept/reject dialog, and a successful reply marks the row handled.
 */
package com.app.ui.fragment.user.message;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.notice.NoticeListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.user.UserNoticeAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc: 通知item类
 */
public class UserMessageNoticeItemFragment extends RecyclerViewBaseRefreshFragment<NoticeListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Indexed by mType: 0 comment, 1 at, 2 follow, 3 like, 4 group. An index outside 0 to 4 throws
     * in requestData.
     */
    private String[] mSts = {"comment", "at", "follow", "like", "group"};
    private int mType;
    /**
     * Row waiting for a follow result. -1 means nothing is pending.
     */
    private int mGzPosition = -1;

    public void setType(int mType) {
        this.mType = mType;
        // Rows are cleared and the list redrawn before the reload, so items from the previous
        // category are not shown while the new request runs. The adapter is also told the new
        // type.
        mSuperBaseAdapter.clearAll();
        ((UserNoticeAdapter) mSuperBaseAdapter).setType(mType);
        mSuperBaseAdapter.notifyDataSetChanged();
        emptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserNoticeAdapter(getActivity());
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
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // Tagged "lis" plus the index, for example "lis2" for follow, so each category's request
        // carries its own tag.
        OkGo.<List<NoticeListBean>>get("https://v2.api.example:86/users/notices/" + mSts[mType]).tag("lis" + mType).execute(new HttpResponeListener<List<NoticeListBean>>(new TypeToken<List<NoticeListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the group category (index 4) reacts. A handle of 0 means the row is not yet
        // answered; 1 and -1 are set after pass or cancel.
        if (mType == 4) {
            // This local shadows the field. From here on, mType is the row's handle, not the
            // category.
            int mType = mSuperBaseAdapter.getAllData(position).getHandle();
            if (mType != 0) {
                DebugUntil.createInstance().toastStr("该申请已经处理了！");
            } else {
                showGroupCl(mSuperBaseAdapter.getAllData(position).getId(), position);
            }
        }
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapterView, View view, int position) {
        if (view.getId() == R.id.user_notice_item_gz_id) {
            // Remembered so gzSuccess knows which row to update; a second tap before the result
            // arrives overwrites it. The flag passed to addOrDeleteGz is true when the user is
            // already followed (hasFollow 1).
            mGzPosition = position;
            ((BaseActivity) getActivity()).addOrDeleteGz("https://v2.api.example:86/users/" + mSuperBaseAdapter.getAllData(position).getUser().getId(), mSuperBaseAdapter.getAllData(position).getUser().getHasFollow() == 1);
        }
    }

    public void gzSuccess(boolean isDel) {
        if (mGzPosition != -1) {
            // isDel true stores hasFollow 0 and false stores 1. The position is then reset to -1,
            // so a later call with no new tap does nothing.
            mSuperBaseAdapter.getAllData(mGzPosition).getUser().setHasFollow(isDel ? 0 : 1);
            mSuperBaseAdapter.notifyItemChanged(mGzPosition);
            mGzPosition = -1;
        }
    }

    private void showGroupCl(final int id, final int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("是否同意加入该团！");
        dialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reject sends type 1, which selects the cancel path.
                groupPassOrCencal(1,id, pos);
            }
        });
        dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accept sends type 0, which selects the pass path.
                groupPassOrCencal(0,id, pos);
            }
        });
        dialog.show();
    }

    private void groupPassOrCencal(final int type,int id, final int pos) {
        // For example, id 7 with type 0 builds a path ending in "groups/join/7/pass"; any other
        // type ends in "cancel".
        String url ="https://v2.api.example:86/groups/join/"+ id + "/";
        if (type == 0) {
            url = url + "pass";
        } else {
            url = url + "cancel";
        }
        OkGo.<String>get(url).tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                error(response);
                // Only an HTTP 200 response updates the row. Pass sets handle 1 and cancel sets
                // -1, so a later tap on that row shows the already-handled toast.
                if (response.code() == 200) {
                    if (type == 0) {
                        DebugUntil.createInstance().toastStr("通过了申请！");
                        mSuperBaseAdapter.getAllData(pos).setHandle(1);
                    } else {
                        DebugUntil.createInstance().toastStr("拒绝了申请！");
                        mSuperBaseAdapter.getAllData(pos).setHandle(-1);
                    }
                    mSuperBaseAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
                super.onError(call, response, e);
            }
        });
    }
}
