/*
 * Binds each DzkDetailImageListBean to one row, loading its picture into the image view and
 * showing its title underneath as the remark text.
 */
package com.app.ui.adapter.dzk;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.dzk.DzkDetailImageListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 电子知识课总详细图片list
public class JmjsDzkDetailImgAdapter extends SuperBaseAdapter<DzkDetailImageListBean> {

    public JmjsDzkDetailImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, DzkDetailImageListBean t, int position) {
        ThisAppApplication.downLoadImage(t.getPicture(), (ImageView) holder.getView(R.id.dzk_detail_img_item_id));
        holder.setText(R.id.dzk_detail_remark_id, t.getTitle());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, DzkDetailImageListBean s) {
        // Every item uses this one layout, so the viewType and item arguments are ignored.
        return R.layout.dzk_detail_sm_item_img_layout;
    }
}
