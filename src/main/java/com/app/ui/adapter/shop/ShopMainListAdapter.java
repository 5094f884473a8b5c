/*
 * Builds the store home list, where each row is a titled section holding a horizontal list of
 * commodities. Each row's inner adapter is cached by row position and reused while its data still
 * equals the row's commodities. Otherwise a fresh adapter is built, filled and stored. Tapping an
 * inner item opens the product detail screen with that item's id, and tapping a row title is
 * reported as a child click.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.bean.shop.ShopListItemBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bakumon.library.view.BulletinView;

/**
 * 商城首页列表
 **/
public class ShopMainListAdapter extends SuperBaseAdapter<ShopListItemBean> {
    private BulletinView mVerticalBannerView;
    private List<String> ls = new ArrayList<>();
    private ShopMainTopTxtAdapter mShopMainTopTxtAdapter;
    /**
     * The cache is keyed by outer row position, not by item. If rows move, a position can meet
     * another row's adapter, and the equality check in convert then forces a rebuild.
     */
    private HashMap<Integer, ShopMainRecommendAdapter> mainRecommendAdapterHashMap = new
            HashMap<>();
    /**
     * The context is kept because the click handler casts it to BaseActivity to start the detail
     * screen. The adapter must therefore be created with such an activity.
     */
    private Context mContext;

    public ShopMainListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListItemBean item, int position) {
        baseViewHolder.setText(R.id.shop_main_title_id, item.getTitle());
        RecyclerView rec = baseViewHolder.getView(R.id.sop_main_list_item_reccy_id);
        // A new horizontal layout manager is set on every bind, replacing whatever a recycled row
        // had.
        rec.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A cached adapter is reattached only while its data still matches this item.
        if (mainRecommendAdapterHashMap.containsKey(position)
                && mainRecommendAdapterHashMap.get(position).getAllData().equals(item.getCommodities())) {
            //有缓存
            rec.setAdapter(mainRecommendAdapterHashMap.get(position));
        } else {
            ShopMainRecommendAdapter adater = new ShopMainRecommendAdapter(mContext);
            adater.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //打开商品详情
                    Intent in = new Intent();
                    // Here position is the tapped index within the inner list, shadowing the outer
                    // row position, and the id is read from that inner adapter's data.
                    in.putExtra("id", adater.getAllData().get(position).getId());
                    ((BaseActivity) mContext).startMyActivity(in, ShopDetailActivity.class);
                }
            });
            rec.setAdapter(adater);
            adater.addData(item.getCommodities());
            // put replaces any stale adapter cached for this position, so the next bind can reuse
            // this one.
            mainRecommendAdapterHashMap.put(position, adater);
        }
        baseViewHolder.setOnClickListener(R.id.shop_main_title_root_id, new OnItemChildClickListener
                ());
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.shop_main_list_item_layout;
    }
}
