/*
 * Binds each DzkGroupListBean in a single-layout list to a row showing its name and its face
 * image, which is loaded through the application's shared image helper.
 */
package com.app.ui.adapter.dzk;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.dzk.DzkGroupListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsMainDzkAdapter extends SuperBaseAdapter<DzkGroupListBean> {
    public JmjsMainDzkAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, DzkGroupListBean t, int position) {

        holder.setText(R.id.dzk_item_title_id, t.getName());
        ThisAppApplication.downLoadImage(t.getFace(), (ImageView) holder.getView(R.id.dzk_item_img_id));

    }

    @Override
    protected int getItemViewLayoutId(int viewType, DzkGroupListBean s) {
        // Every item shares this layout, so viewType and the item are not consulted.
        return R.layout.jmjs_main_dzk_item_layout;
    }
}
