/*
 * Binds each DMainListBean to one row of a recycler list that uses the same layout for every item.
 * convert fills four text views and passes the face address to the application's shared image
 * helper for each row.
 */
package com.app.ui.adapter.dr;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.dr.DMainListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsMainDrAdapter extends SuperBaseAdapter<DMainListBean> {

    public JmjsMainDrAdapter(Context context) {
        super(context);
    }


    @Override
    protected void convert(BaseViewHolder holder, DMainListBean t, int position) {
        holder.setText(R.id.kc_item_title_id, t.getName());
        // The course count is concatenated between a fixed prefix and suffix with no formatting,
        // so a count of 5 shows "共5套".
        holder.setText(R.id.kc_item_price_id, "共" + t.getCourse_count() + "套");
        holder.setText(R.id.kc_item_num_id, t.getDescription());
        holder.setText(R.id.kc_item_xg_id, "共" + t.getCourse_join() + "正在学习");
        ThisAppApplication.downLoadImage(t.getFace(), (ImageView) holder.getView(R.id.kc_item_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, DMainListBean s) {
        return R.layout.jmjs_main_dr_item_layout;
    }
}
