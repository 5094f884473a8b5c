/*
 * Binds each entry to a row that shows only a face image and a nickname, with the same layout for
 * every row.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserAddFxInfo;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindDynamicJyAdapter extends SuperBaseAdapter<UserAddFxInfo> {
    public FindDynamicJyAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getItemViewLayoutId(int position, UserAddFxInfo item) {
        return R.layout.find_dynamic_jy_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserAddFxInfo item, int position) {
        // The face is loaded through downLoadImageUserFace, the loader the other adapters here use
        // for user faces, not through downLoadImage.
        ThisAppApplication.downLoadImageUserFace(item.getFace(), (ImageView) baseViewHolder.getView(R.id.dynamic_detail_head_img_id));
        baseViewHolder.setText(R.id.dynamic_detail_head_nick_id, item.getNick());
    }
}
