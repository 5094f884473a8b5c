/*
 * Lists the user's orders page by page, with an optional status filter taken from mRequestType.
 * Tapping a row opens the order detail. The action button inside a row chooses its behaviour by
 * its current label: sign for the order, write a comment, or pay. Pay applies only while the order
 * status is 0. Signing asks for confirmation, sends a sign request, removes the row on HTTP 200,
 * tells the host activity, and then offers to open the comment screen for that order.
 */
package com.app.ui.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.bean.shop.order.OrderListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.shop.ShopSendCommentActivity;
import com.app.ui.activity.user.UserShopHistoryActivity;
import com.app.ui.adapter.user.UserShopHistoryAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserShopHistoryFragment extends RecyclerViewBaseRefreshFragment<OrderListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    public void emptyLayoutClick() {
        // Loading starts through onRefresh rather than calling requestData directly.
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        String temp = getCurrentPage(0);
        // "-1" means no status filter. Any other value is appended as a query parameter; for
        // example, "2" adds "&s=2" to the page part.
        if (!mRequestType.equals("-1")) {
            temp += "&s=" + mRequestType;
        }
        OkGo.get("https://v2.api.backend.example:86/orders" + temp).tag(this).execute(new HttpResponeListener(new TypeToken<List<OrderListBean>>() {
        }, this));
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserShopHistoryAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, OrderDetailActivity.class);
        super.onItemClick(view, position);
    }

    private int mClickPosition;

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Only the action button is handled. Its label text, not the order status, picks the
        // branch.
        if (view.getId() == R.id.user_shop_history_zf_id) {
            TextView txt = (TextView) view;
            if (txt.getText().toString().equals("立即签收")) {
                // The position is kept because the sign reply arrives later and must know which
                // row to update.
                mClickPosition = position;
                signDialog(mSuperBaseAdapter.getAllData(position).getId());
            } else if (txt.getText().toString().equals("去评论")) {
                Intent in = new Intent();
                in.putExtra("_data", mSuperBaseAdapter.getAllData(position));
                startMyActivity(in, ShopSendCommentActivity.class);
            } else {
                // Outside the sign and comment labels, only status 0 opens payment; any other
                // status does nothing.
                int type = mSuperBaseAdapter.getAllData(position).getStatus();
                if (type == 0) {
                    Intent in = new Intent();
                    in.putExtra("price", mSuperBaseAdapter.getAllData(position).getPayable());
                    in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                    startMyActivity(in, PayComfirmActivity.class);
                }
            }
        }
    }

    /**
     * The positive button is the "not now" choice and does nothing. Only the negative button sends
     * the sign request, with the id turned into a string for the URL.
     */
    private void signDialog(final long id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("是否进行签收！");
        dialog.setPositiveButton("暂不签收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("签收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signRequest(id + "");
            }
        });
        dialog.create().show();
    }

    private void signSuccess(final String id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("签收成功，是否需要评论！");
        dialog.setPositiveButton("暂不评论", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setNegativeButton("评论", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The signed order is stored in mPlData right after this dialog is shown. A tap
                // comes later, and the null check covers the case where it was never set.
                if (mPlData != null) {
                    Intent in = new Intent();
                    in.putExtra("_data", mPlData);
                    startMyActivity(in, ShopSendCommentActivity.class);
                }
            }
        });
        dialog.create().show();
    }

    /**
     * Holds the order that was just signed, so the comment button in the success dialog can pass
     * it on.
     */
    private OrderListBean mPlData;

    private void signRequest(final String id) {
        // Tagged "up". Only an HTTP 200 reply counts as signed; any other code leaves the list
        // untouched.
        OkGo.get(String.format("https://v2.api.backend.example:86/orders/%s/sign", id)).tag("up").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("签收成功!");
                    signSuccess(id);
                    // The order is read before the list entry is removed, so the comment screen
                    // still gets its data.
                    mPlData = mSuperBaseAdapter.getAllData(mClickPosition);
                    mSuperBaseAdapter.getAllData().remove(mClickPosition - 1);
                    mSuperBaseAdapter.notifyItemRemoved(mClickPosition);
                    ((UserShopHistoryActivity) getActivity()).singSuccessCall();
                    // When the last order has been signed away, the view switches to state 1.
                    if (mSuperBaseAdapter.getAllData().size() == 0) {
                        isVisableView(1);
                    }
                }
            }
        });
    }
}
