/*
 * Hosts an address-management screen. The layout's dynamic_detail_fg_id container is filled with
 * an OrderAddressFragment, and the title bar's right-hand action, relabelled "新增", opens
 * ShopAddAddressActivity.
 */
package com.app.ui.activity.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.order.OrderAddressFragment;
import com.jinmei.jmjs.R;

public class OrderAddressActivity extends BaseActivity<String> {
    private OrderAddressFragment mOrderAddressFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        TextView mTextView=(TextView)findView(R.id.app_title_right_id);
        mTextView.setText("新增");
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_order_address_layout;
    }

    @Override
    protected String getTitleText() {
        return "地址管理";
    }
    private void initFragment() {
        mOrderAddressFragment=new OrderAddressFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fg = fm.beginTransaction();
        // replace rather than add keeps a single fragment in the container;
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        fg.replace(R.id.dynamic_detail_fg_id, mOrderAddressFragment);
        fg.commitAllowingStateLoss();
    }
    @Override
    public void click(View v) {
        if(v.getId()==R.id.app_title_right_root)
        {
            // Only the title's right root is handled here; every click still falls through to
            // super.click for the base handling.
            startMyActivity(ShopAddAddressActivity.class);
        }
        super.click(v);
    }
}
