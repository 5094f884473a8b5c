/*
 * Binds CkhyListBean rows into jsfgl_hygl_ckhy_list_item_layout: avatar, title, phone, user id,
 * nickname, and expiry and purchase times. The text color of four of those fields then follows
 * getOverdue_stats(), so a row's status shows through color alone, with no status text.
 */
package com.app.ui.adapter.jsfmanage.hygl;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.hygl.CkhyListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglHyglChhyListAdapter extends SuperBaseAdapter<CkhyListBean> {

    public JsfglHyglChhyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CkhyListBean item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getUser().getFace(), (ImageView) holder.getView(R.id.hygl_ckhy_list_item_face_id));
        holder.setText(R.id.hygl_ckhy_list_item_title_id, item.getTitle());
        holder.setText(R.id.hygl_ckhy_list_item_tel_id, item.getUser().getMobile());
        // The user id comes from the item's getUser_id(), not from the nested user that supplies
        // the avatar, phone and nickname.
        holder.setText(R.id.hygl_ckhy_list_item_id_id, "用户ID:"+item.getUser_id());
        holder.setText(R.id.hygl_ckhy_list_item_nc_id, "昵称:"+item.getUser().getNick());
        // time_id holds the expiry time and time1_id the purchase time, so the expiry line is the
        // one the status branches recolor.
        holder.setText(R.id.hygl_ckhy_list_item_time_id, "到期时间："+AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.hygl_ckhy_list_item_time1_id, "购买时间："+AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        // Status 0 uses list_title_color, 1 uses jsfgl_gq_txt_color and 2 uses red. Each branch
        // puts the same color on the title, phone, user id and expiry time. Nickname and purchase
        // time are not recolored in any branch. A status outside 0, 1 and 2 matches no branch and
        // sets no color.
        if(item.getOverdue_stats()==0){
            holder.setTextColor(R.id.hygl_ckhy_list_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_title_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_tel_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_title_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_id_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_title_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_title_color));
        }else if(item.getOverdue_stats()==1){
            holder.setTextColor(R.id.hygl_ckhy_list_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.jsfgl_gq_txt_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_tel_id, ThisAppApplication.getInstance().getResources().getColor(R.color.jsfgl_gq_txt_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_id_id, ThisAppApplication.getInstance().getResources().getColor(R.color.jsfgl_gq_txt_color));
            holder.setTextColor(R.id.hygl_ckhy_list_item_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.jsfgl_gq_txt_color));
        }else if(item.getOverdue_stats()==2){
            holder.setTextColor(R.id.hygl_ckhy_list_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            holder.setTextColor(R.id.hygl_ckhy_list_item_tel_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            holder.setTextColor(R.id.hygl_ckhy_list_item_id_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            holder.setTextColor(R.id.hygl_ckhy_list_item_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, CkhyListBean item) {
        return R.layout.jsfgl_hygl_ckhy_list_item_layout;
    }
}
