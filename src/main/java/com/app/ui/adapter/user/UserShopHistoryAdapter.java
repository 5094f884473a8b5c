/*
 * Lists past orders, each row holding a nested list of its items drawn by a child adapter, which
 * is created per row position and cached. The parent registers itself as item and child-click
 * listener on every child adapter. A tap on an item row's root reads the outer position from the
 * view tag and opens the order detail with the order id. A tap on an item image opens the product
 * detail with that item's key. The context must be a UserShopHistoryActivity, since both handlers
 * cast it to reach startMyActivity.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.bean.shop.order.OrderListBean;
import com.app.bean.shop.order.OrderListItemBean;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserShopHistoryActivity;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.HashMap;

public class UserShopHistoryAdapter extends SuperBaseAdapter<OrderListBean> implements SuperBaseAdapter.OnItemClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Keyed by outer row position; entries are replaced but never removed, so positions past the
     * current data keep their old adapters.
     */
    private HashMap<Integer, UserShopHistoryItemAdapter> mainRecommendAdapterHashMap = new HashMap<Integer, UserShopHistoryItemAdapter>();
    private Context mContext;

    public UserShopHistoryAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListBean item, int i) {
        RecyclerView rec = baseViewHolder.getView(R.id.user_shop_history_recy_id);
        // A new layout manager is attached on every bind, including when a cached adapter is
        // reused.
        rec.setLayoutManager(new LinearLayoutManager(mContext));
        // Keyed by row position, and rebuilt when the position now holds different items.
        if (!mainRecommendAdapterHashMap.containsKey(i)
                || !mainRecommendAdapterHashMap.get(i).getAllData().equals(item.getItems())) {
            UserShopHistoryItemAdapter adater = new UserShopHistoryItemAdapter(mContext);
            // The child stores the outer position so it can tag its rows, which lets onItemClick
            // find the parent order.
            adater.setmCurrentPosition(i);
            adater.setOnItemClickListener(this);
            adater.setOnItemChildClickListener(this);
            rec.setAdapter(adater);
            // Items are added after the adapter is attached to the list.
            adater.addData(item.getItems());
            mainRecommendAdapterHashMap.put(i, adater);
        } else {
            rec.setAdapter(mainRecommendAdapterHashMap.get(i));
        }

        baseViewHolder.setText(R.id.user_shop_history_ddh_id,"订单编号："+item.getId());

        // Status picks the label and the action button: 0 and 2 show the button, while 1, 3 and -1
        // hide it. Any other value leaves both views as a recycled holder last had them.
        int tp= item.getStatus();
        if(tp==0){
            baseViewHolder.setText(R.id.user_shop_history_type_id,"待支付");
            baseViewHolder.setText(R.id.user_shop_history_zf_id,"立即支付");
            baseViewHolder.getView(R.id.user_shop_history_zf_id).setVisibility(View.VISIBLE);
        }else if(tp==1){
            baseViewHolder.setText(R.id.user_shop_history_type_id,"待发货");
            baseViewHolder.setText(R.id.user_shop_history_zf_id,"已支付");
            baseViewHolder.getView(R.id.user_shop_history_zf_id).setVisibility(View.GONE);
        }else if(tp==2){
            baseViewHolder.setText(R.id.user_shop_history_type_id,"待签收");
            baseViewHolder.setText(R.id.user_shop_history_zf_id,"立即签收");
            baseViewHolder.getView(R.id.user_shop_history_zf_id).setVisibility(View.VISIBLE);
        }else if(tp==3){
            baseViewHolder.setText(R.id.user_shop_history_type_id,"已签收");
            baseViewHolder.getView(R.id.user_shop_history_zf_id).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.user_shop_history_zf_id,"去评论");
        }else if(tp==-1){
            baseViewHolder.setText(R.id.user_shop_history_type_id,"已关闭");
            baseViewHolder.getView(R.id.user_shop_history_zf_id).setVisibility(View.GONE);

        }
        // Tags the button with the outer position for whichever child-click handler reads it.
        baseViewHolder.getView(R.id.user_shop_history_zf_id).setTag(i);

        baseViewHolder.setText(R.id.user_shop_history_ddh_id,"订单编号："+item.getId());
        // For example, total 3 gives "总共：3件 ￥…元", with the payable amount formatted by
        // AppConfig.formatDouble.
        baseViewHolder.setText(R.id.user_shop_history_price_id,"总共："+item.getTotal()+"件 ￥"+ AppConfig.formatDouble(item.getPayable())+"元");
        baseViewHolder.setOnClickListener(R.id.user_shop_history_zf_id, new OnItemChildClickListener() {
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListBean item) {
        return R.layout.user_shop_history_item_layout;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on an item row's root are acted on. Its tag holds the outer order position
        // set by the child adapter, not the inner position passed in.
        if (view.getId() == R.id.shop_history_root_id) {
            int pos = (int) view.getTag();
            Intent in=new Intent();
            in.putExtra("id",((OrderListBean)getAllData().get(pos)).getId());
            ((UserShopHistoryActivity) mContext).startMyActivity(in,OrderDetailActivity.class);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // adapter is the child adapter that was clicked, so position indexes that order's item
        // list, not the order list.
        OrderListItemBean item= (OrderListItemBean) adapter.getAllData().get(position);
        Intent in=new Intent();
        in.putExtra("id",item.getKey());
        ((UserShopHistoryActivity) mContext).startMyActivity(in,ShopDetailActivity.class);
    }


}
