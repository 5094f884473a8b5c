/*
 * Shows a grid of publicity images, each with a checkbox whose state is stored on its bean rather
 * than on the view. convert sizes the cell, loads the image and restores the check from
 * item.isCheck(). onCheckedChanged then writes the user's toggle into mData at the position tagged
 * during binding.
 */
package com.app.ui.adapter.jsfmanage;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsfPublicityImgListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglPublicityImgAdapter extends SuperBaseAdapter<jsfPublicityImgListBean> implements CompoundButton.OnCheckedChangeListener{


    public JsfglPublicityImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, jsfPublicityImgListBean item, int position) {
        // Cell width is a third of the screen less three space_12 gaps; with a 1080 px screen and
        // a 36 px space_12 that is (1080 - 108) / 3 = 324 px.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.theme_grid_linear), 100, 100, (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 3) / 3);
        ThisAppApplication.downLoadImage(item.getFile(), (ImageView) holder.getView(R.id.img));
        CheckBox ck = (CheckBox) holder.getView(R.id.delete_grid_img);
        // The listener is detached first so setChecked on a reused view cannot fire
        // onCheckedChanged with the tag left from the view's previous row.
        ck.setOnCheckedChangeListener(null);
        ck.setChecked(item.isCheck());
        ck.setOnCheckedChangeListener(this);
        ck.setTag(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = (int)buttonView.getTag();
        mData.get(pos).setCheck(isChecked);
    }

    @Override
    protected int getItemViewLayoutId(int position, jsfPublicityImgListBean item) {
        return R.layout.jsfgl_publicity_img_item_layout;
    }
}
