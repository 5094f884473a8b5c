/*
 * Shows the shopping cart as a refreshable list with a swipe delete button, loaded from the carts
 * endpoint, and keeps the host ShopCartListActivity's total price and select-all state in step
 * with it. The plus and minus buttons change the item bean in place, redraw the row and send the
 * new quantity with a PUT. The delete button sends a DELETE and removes the row only on a 200
 * reply. Every change of quantity, selection or content ends in getSelectAllPrice, which writes
 * the sum into the activity's intent and then calls the activity. The host activity must be a
 * ShopCartListActivity, since several methods cast to it.
 */
package com.app.ui.fragment.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.app.bean.shop.ShopCartListBean;
import com.app.bean.shop.ShopCartListChangeNum;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.shop.ShopCartListActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.shop.ShopCartListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.swipemenu.SuperSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：购物车列表fragment
 */

public class ShopCartListFragment extends RecyclerViewBaseRefreshFragment<ShopCartListBean> implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_delete_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

        // The first load takes the same path as a retry from the empty view: refresh, then
        // isVisableView(3).
        emptyLayoutClick();
    }


    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);

    }


    @Override
    protected void requestData() {
        // HttpResponeListener parses the reply as a list of ShopCartListBean and reports it to
        // this fragment; tagging the request with the fragment lets OkGo cancel it by that tag.
        String getAll = "https://v2.api.mall.example:86/mall/carts ";
        ((GetRequest) OkGo.get(getAll).tag(this))
                .execute(new HttpResponeListener<List<ShopCartListBean>>(new TypeToken<List<ShopCartListBean>>() {
                }, this));
    }

    /**
     * 改变购物车商品数量
     */
    private void changeShopNumber(ShopCartListChangeNum change) {
        // Sends the change bean as JSON to carts/{id}. A successful reply body is ignored, so the
        // quantity already shown locally stays as it is; only failures are reported, through
        // error(response).
        String getAll = "https://v2.api.mall.example:86/mall/carts/" + change.getID();
        ((PutRequest) OkGo.put(getAll).tag("change").upJson(Convert.toJson(change)))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    @Override
    protected void initView() {
        // The adapter is created before super.initView() runs, and it receives this fragment so
        // its check boxes report to onCheckedChanged.
        mSuperBaseAdapter = new ShopCartListAdapter(getActivity(), this);
        super.initView();
        // 1: swipe direction used for the delete menu
        ((SuperSwipeMenuRecyclerView) mRecyclerView).setSwipeDirection(1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every row, whatever its position, gets the same coloured gap below it, space_d_5 high in
        // app_fg_color.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration color = new ColorDecoration();
                color.decorationColor = getResources().getColor(R.color.app_fg_color);
                color.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return color;
            }
        });
        mSuperBaseAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

                // The delete button deletes the item. Any other child click counts as a quantity
                // change and always ends in a PUT and a total recompute, even when the quantity
                // did not change.
                if (view.getId() == R.id.btDelete) {
                    delete(position);
                } else {

                    int num = ((ShopCartListBean) mSuperBaseAdapter.getAllData(position)).getQuantity();
                    if (view.getId() == R.id.shop_cart_item_del_id) {
                        // Quantity never drops below 1: pressing minus at 1 leaves it at 1 but
                        // still sends quantity 1 to the server.
                        if (num > 1) {
                            ((ShopCartListBean) mSuperBaseAdapter.getAllData(position)).setQuantity(--num);
                        }
                        mSuperBaseAdapter.notifyItemChanged(position);
                    }
                    if (view.getId() == R.id.shop_cart_item_add_id) {
                        ((ShopCartListBean) mSuperBaseAdapter.getAllData(position)).setQuantity(++num);
                        mSuperBaseAdapter.notifyItemChanged(position);
                    }
                    // The change carries the bean's current quantity and ID, so the server gets
                    // the value already shown in the row.
                    ShopCartListChangeNum ch = new ShopCartListChangeNum();
                    ch.setQuantity(((ShopCartListBean) mSuperBaseAdapter.getAllData(position)).getQuantity());
                    ch.setID(((ShopCartListBean) mSuperBaseAdapter.getAllData(position)).getID());
                    changeShopNumber(ch);
                    getSelectAllPrice();
                }
            }
        });
    }

    /**
     * 全选
     */
    public void checkAll(boolean isCheck) {
        // Sets the flag on every item, redraws the rows from position 1 onward, then recomputes
        // the total.
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            mSuperBaseAdapter.getAllData().get(i).setSelect(isCheck);
        }
        mSuperBaseAdapter.notifyItemRangeChanged(1, mSuperBaseAdapter.getItemCount());
        getSelectAllPrice();
    }

    /**
     * 获取选中商品的总价
     */
    public void getSelectAllPrice() {
        // Sums quantity × commodity price over the selected items. For example, 2 × 9.5 plus 1 ×
        // 3.0 gives 22.0; an empty list or no selection gives 0.
        double price = 0;
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if (mSuperBaseAdapter.getAllData().get(i).isSelect()) {
                int num = mSuperBaseAdapter.getAllData().get(i).getQuantity();
                price += num * mSuperBaseAdapter.getAllData().get(i).getCommoditity().getPrice();
            }
        }
        // The total reaches the activity as the "allprice" extra on its intent, and
        // changeSelectPrice is then called on it.
        getActivity().getIntent().putExtra("allprice", price);
        ((ShopCartListActivity)getActivity()).changeSelectPrice();
    }

    /**
     * 获取所以选中数据
     */
    public List<ShopCartListBean> getSelectAllData() {
        // Returns the selected beans in list order; they are the adapter's own objects, not
        // copies.
        List<ShopCartListBean> all = new ArrayList<>();
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if (mSuperBaseAdapter.getAllData().get(i).isSelect()) {
                all.add(mSuperBaseAdapter.getAllData().get(i));
            }
        }
        return all;
    }

    /**
     * 判断是否全选
     */
    public boolean getSelectAllSelect(){
        // Stays true for an empty list and becomes false as soon as one item is unselected.
        boolean isSelect=true;
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if (!mSuperBaseAdapter.getAllData().get(i).isSelect()) {
               isSelect=false;
            }
        }
        return isSelect;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter puts the row position on each check box as an Integer tag, and that tag is
        // unboxed here.
        int pos = (int) buttonView.getTag();
        mSuperBaseAdapter.getAllData().get(pos).setSelect(isChecked);
        // The total is recomputed first, then the activity is told whether every item is now
        // selected.
        getSelectAllPrice();
        ((ShopCartListActivity) getActivity()).changeNotAllSelect(getSelectAllSelect());
    }

    /**
     * 删除
     */
    private void delete(final int pos) {
        ((DeleteRequest) OkGo.delete("https://v2.api.mall.example:86/mall/carts/" + mSuperBaseAdapter.getAllData(pos).getID()).tag("del"))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress dialog shown after the request started is closed as soon as
                        // a reply arrives.
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            mSuperBaseAdapter.getAllData().remove(pos - 1);
                            mSuperBaseAdapter.notifyItemRemoved(pos);
                            getSelectAllPrice();
                            // Once the last item is removed, isVisableView(1) switches the
                            // screen's view state.
                            if (mSuperBaseAdapter.getItemCount() == 0) {
                                isVisableView(1);
                            }
                        } else {
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
        // Runs right after the request is queued; the success callback closes the dialog.
        shouCustomProgressDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // The detail screen gets the commodity's id as the "id" extra.
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getCommoditity().getId());
        startMyActivity(in, ShopDetailActivity.class);
        super.onItemClick(view, position);
    }
}
