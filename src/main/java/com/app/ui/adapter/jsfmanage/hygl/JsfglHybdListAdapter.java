/*
 * Binds CardStopLogListBean rows into jsfgl_hygl_hybd_list_item_layout: avatar, nickname, user id,
 * a title, phone, log time and expiry time. getUser() is read on several lines without a check, so
 * each item needs a user.
 */
package com.app.ui.adapter.jsfmanage.hygl;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.CardStopLogListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglHybdListAdapter extends SuperBaseAdapter<CardStopLogListBean> {

    public JsfglHybdListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardStopLogListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.hygl_ckhy_list_item_face_id));
        holder.setText(R.id.hygl_ckhy_list_item_nc_id, "昵称："+item.getUser().getNick());
        holder.setText(R.id.hygl_ckhy_list_item_id_id, "ID："+item.getUser().getId());
        // The title prefers the attached card's title and falls back to the item's own title when
        // getCard() is null; a log with no card shows item.getTitle().
        holder.setText(R.id.hygl_ckhy_list_item_title_id, item.getCard()==null?item.getTitle():item.getCard().getTitle());
        holder.setText(R.id.hygl_ckhy_list_item_tel_id, item.getUser().getMobile());
        // The log time has no label, unlike the expiry line below it.
        holder.setText(R.id.hygl_ckhy_list_item_time_id,  AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.hygl_ckhy_list_item_time1_id, "到期时间:"+ AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, CardStopLogListBean item) {
        return R.layout.jsfgl_hygl_hybd_list_item_layout;
    }
}
