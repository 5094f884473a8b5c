/*
 * Lists the user's mall shipping addresses and lets them pick the default, delete one with a long
 * press, or edit one through a child view. The list is reloaded whenever an ADD_ADDRESS event
 * arrives on EventBus; registration happens in initView and is undone in onDestroy. If that event
 * arrives while the list is empty, the next successful load makes the first address the default.
 * Choosing a default sends the request, then rewrites every bean's default flag locally so exactly
 * one is marked.
 */
package com.app.ui.fragment.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.app.bean.shop.ShopAddressListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.order.ShopAddAddressActivity;
import com.app.ui.adapter.order.OrderAddressAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderAddressFragment extends RecyclerViewBaseRefreshFragment<ShopAddressListBean>
        implements CompoundButton.OnCheckedChangeListener,
        SuperBaseAdapter.OnItemLongClickListener,SuperBaseAdapter.OnRecyclerViewItemChildClickListener{

    /**
     * Set only when an add event arrives with an empty list; onSuccess reads it once and clears it
     * after every load.
     */
    private boolean isFirtAdd;//第一次添加
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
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
        OkGo.get("https://v2.api.app.example:86/mall/address")
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<ShopAddressListBean>>() {}, this));
    }

    @Override
    protected void initView() {
        // The adapter and its listeners are set up before super.initView() runs, and mRecyclerView
        // is used only after that call.
        mSuperBaseAdapter=new OrderAddressAdapter(getActivity(),this);
        mSuperBaseAdapter.setOnItemLongClickListener(this);
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.ADD_ADDRESS) {   //添加收货地址
            if(mSuperBaseAdapter.getAllData().size()==0)
                isFirtAdd=true;
            emptyLayoutClick();
        }
    }


    @Override
    public void onSuccess(List<ShopAddressListBean> paramT, Call paramCall, Response paramResponse) {
        super.onSuccess(paramT,paramCall,paramResponse);
        // Index 0 is read from the adapter's data, not from paramT; paramT only has to be
        // non-empty.
        if(isFirtAdd&&paramT.size()>0){
            requestSetDefault(0);
            setCheckDefault(0);
        }
        isFirtAdd=false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button's tag holds the data index of its row. Unchecking does nothing, so a
                // default is only ever moved by checking another row.
                int pos=(Integer) buttonView.getTag();
                if(isChecked){
                    requestSetDefault(pos);
                    setCheckDefault(pos);
                }
    }

    private void setCheckDefault(int pos){
        List<ShopAddressListBean> ls= mSuperBaseAdapter.getAllData();
        // Exactly one bean gets flag 1 when pos is in range; an out-of-range pos leaves every flag
        // at 0.
        for (int i=0;i<ls.size();i++){
            if(pos==i){
                ls.get(i).setDefaultX(1);
            }else {
                ls.get(i).setDefaultX(0);
            }
        }
        // With a single item the redraw waits 500 ms on a new main-thread Handler; otherwise it
        // happens at once.
        if( mSuperBaseAdapter.getItemCount()==1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSuperBaseAdapter.notifyDataSetChanged();
                }
            }, 500);
        }else {
            mSuperBaseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * On HTTP 200, event 10067 carries the bean at pos as read when the request is sent; any other
     * code or a failure goes to error(response).
     */
    private void requestSetDefault(final int pos){
        final ShopAddressListBean bean = mSuperBaseAdapter.getAllData().get(pos);
        // A GET on the address's "/default" path, tagged "set", makes it the default on the
        // server.
        OkGo.get("https://v2.api.app.example:86/mall/address/"+ bean.getID()+"/default")
                .tag("set")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(response.code()==200){
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.CHANGE_ADDRESS).setObj(bean));
                        } else {
                            error(response);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    private void deleteAddress( final int pos){
        // The bean is captured now; on success it is looked up again by indexOf rather than by
        // pos, since the list may have changed in the meantime.
        final ShopAddressListBean bean = mSuperBaseAdapter.getAllData().get(pos);
        OkGo.delete("https://v2.api.app.example:86/mall/address/"+ bean.getID())
                .tag("delete")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(response.code()==200){
                            DebugUntil.createInstance().toastStr("删除成功！");
                             // The bean's current data index idx is adapter position idx + 1, mirroring
                             // the position - 1 in the click handlers. When the last address goes, view
                             // state 1 is shown.
                             int idx = mSuperBaseAdapter.getAllData().indexOf(bean);
                            if (idx >= 0) {
                                mSuperBaseAdapter.getAllData().remove(idx);
                                mSuperBaseAdapter.notifyItemRemoved(idx+1);
                            }
                            if(mSuperBaseAdapter.getAllData().size()==0)
                            isVisableView(1);
                        } else {
                            error(response);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    //长按  删除收货地址
    @Override
    public void onItemLongClick(View view, int position) {
        // The adapter position is shifted by one to get the data index shown in the confirmation
        // dialog.
        showAlertDelete(position - 1);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        /**
         *  编辑收货地址
         *request  收货地址Bean   type =1
         */
        Intent in=new Intent();
        // The bean is cast to Serializable to go in the intent, and type 1 opens the add screen in
        // edit mode for that address.
        in.putExtra("_data", (Serializable) mSuperBaseAdapter.getAllData().get(position - 1));
        in.putExtra("type", 1);
        startMyActivity(in, ShopAddAddressActivity.class);
    }

    private void showAlertDelete(final int pos){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("删除收货地址");
        dialog.setMessage("是否删除收货地址："+ mSuperBaseAdapter.getAllData().get(pos).getAddress());
        // The negative button has the confirm label and runs the delete; the positive button has
        // the cancel label and only closes the dialog.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(pos);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        // Matches the register call in initView so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
