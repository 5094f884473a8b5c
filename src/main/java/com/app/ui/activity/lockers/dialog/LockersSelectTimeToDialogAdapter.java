/*
 * Binds each price option to a row that shows its remark as the title and its price followed by
 * the yuan character in the click text, using one layout for every row.
 */
package com.app.ui.activity.lockers.dialog;

import android.content.Context;

import com.app.bean.lockers.LockersBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class LockersSelectTimeToDialogAdapter extends SuperBaseAdapter<LockersBean.PricesBean> {


    public LockersSelectTimeToDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, LockersBean.PricesBean item, int position) {

        holder.setText(R.id.user_jsf_xk_item_title_id, item.getRemark());
        holder.setText(R.id.user_jsf_xk_item_click_id, item.getPrice() + "元");
        // The price text gets the base adapter's OnItemChildClickListener, so taps on it go
        // through the adapter's child-click handling.
        holder.setOnClickListener(R.id.user_jsf_xk_item_click_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, LockersBean.PricesBean pricesBean) {
        // The layout never varies with position or data.
        return R.layout.lockers_select_time_to_dialog_item_layout;
    }
}
