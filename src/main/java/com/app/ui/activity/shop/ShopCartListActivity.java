/*
 * Shows the shopping cart fragment with a select-all checkbox, a total price label and a checkout
 * button. The checkbox and the fragment talk both ways. Checking the box calls checkAll on the
 * fragment. The fragment calls changeNotAllSelect to mirror its own state, and isGoTo stops that
 * mirrored change from being sent back as a checkAll.
 */
package com.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.bean.shop.ShopCartListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.fragment.shop.ShopCartListFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.jinmei.jmjs.R;

import java.io.Serializable;
import java.util.List;

public class ShopCartListActivity extends BaseActivity<String> implements CompoundButton.OnCheckedChangeListener{

    private CheckBox mAllSelect;
    private TextView mAllPrice;
    private ShopCartListFragment mShopCartListFragment;
    private boolean isGoTo;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAllSelect = (CheckBox) findView(R.id.shop_cart_item_all_box_id);
        mAllPrice = (TextView) findView(R.id.shop_cart_item_all_price_id);
        mAllSelect.setOnCheckedChangeListener(this);
        initFragment();
    }

    private void initFragment(){
        // This uses replace rather than add, so any fragment restored into the container is
        // swapped for a fresh one on each creation.
        mShopCartListFragment = new ShopCartListFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.replace(R.id.dynamic_detail_fg_id,mShopCartListFragment);
        fg.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_cart_list_layout;
    }

    @Override
    protected String getTitleText() {
        return "购物车";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isGoTo skips one callback and is cleared on every callback.
        if (!isGoTo){
            mShopCartListFragment.checkAll(isChecked);
        }
        isGoTo = false;
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.shop_cart_item_all_js_id){
            // Checkout passes the selected items as a Serializable extra named "_data"; an empty
            // selection only shows a toast.
            List<ShopCartListBean> ls = mShopCartListFragment.getSelectAllData();
            if (ls.size() == 0){
                DebugUntil.createInstance().toastStr("请选择商品！");
            } else {
                Intent in = new Intent();
                in.putExtra("_data", (Serializable) ls);
                startMyActivity(in,OrderConfirmPayActivity.class);
            }
        } else {
            super.click(v);
        }
    }

    public void changeSelectPrice(){
        // The total is read from this activity's launch intent extra "allprice", defaulting to 0.
        double f = getIntent().getDoubleExtra("allprice",0);
        mAllPrice.setText("￥"+AppConfig.formatDouble(f));
    }

    public void changeNotAllSelect(boolean isSelect){
        // The flag is set only when setChecked will change the state, since only then does the
        // listener fire. Example: the box is checked and isSelect is false, so isGoTo becomes
        // true, the callback is skipped and the flag resets.
        isGoTo = mAllSelect.isChecked() != isSelect;
        mAllSelect.setChecked(isSelect);
    }
}
