/*
 * Binds shop account rows into jsfgl_shop_manag_list_item_layout: avatar via
 * downLoadImageUserFace, login account, name, role remark and added time. getU() and getRole() are
 * dereferenced without checks, so each item must carry both.
 */
package com.app.ui.adapter.jsfmanage.dpgl;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.dpgl.ZhGlListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglDpglAccountListAdapter extends SuperBaseAdapter<ZhGlListBean> {

    public JsfglDpglAccountListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhGlListBean item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getU().getFace(), (ImageView) holder.getView(R.id.hygl_ckhy_list_item_face_id));
        holder.setText(R.id.hygl_ckhy_list_item_title_id, "登录账户："+item.getUser());
        holder.setText(R.id.hygl_ckhy_list_item_tel_id, "姓名："+item.getName());
        holder.setText(R.id.hygl_ckhy_list_item_zw_id, "职位："+item.getRole().getRemark());
        // getIntime() goes to getLongTime as is with the pattern yyyy-MM-dd HH:mm, so a row reads
        // like 添加时间：2020-01-31 09:05.
        holder.setText(R.id.hygl_ckhy_list_item_time_id, "添加时间："+ AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, ZhGlListBean item) {
        return R.layout.jsfgl_shop_manag_list_item_layout;
    }
}
