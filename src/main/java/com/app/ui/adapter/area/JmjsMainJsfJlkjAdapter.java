/*
 * Binds coach cards for the training home list, all in one layout: face image, name,
 * taught-session count, level, a star rating and a gender icon.
 */
package com.app.ui.adapter.area;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsf.JmjsJsfJlkjItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

//助练-首页教练
public class JmjsMainJsfJlkjAdapter extends SuperBaseAdapter<JmjsJsfJlkjItemBean> {

    public JmjsMainJsfJlkjAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, JmjsJsfJlkjItemBean item, int position) {
        ImageView img = (ImageView) holder.getView(R.id.jmjs_main_area_img_id);
        ThisAppApplication.downLoadImage(item.getFace(), img);
        holder.setText(R.id.jmjs_main_jlkj_title_id, item.getName());
        holder.setText(R.id.jmjs_main_jlkj_num_id, "销课节数：" + item.getTeaching());
        holder.setText(R.id.jmjs_main_jlkj_jb_id, "级别：" + item.getLevel());
        AppCompatRatingBar bar = (AppCompatRatingBar) holder.getView(R.id.kc_item_rating_bar_id);
        // getStar goes straight to setRating, so the star count and step set in the layout limit
        // what shows.
        bar.setRating(item.getStar());
        //性别图标
        if (item.getGender()==0){
            // Gender 0 gets gender01 and any other value gets gender00. Both branches set the
            // icon, so recycled rows never keep the wrong one.
            holder.getView(R.id.jmjs_main_jlkj_six_id).setBackgroundResource(R.mipmap.gender01);
        }else {
            holder.getView(R.id.jmjs_main_jlkj_six_id).setBackgroundResource(R.mipmap.gender00);
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, JmjsJsfJlkjItemBean item) {
        // Every item uses the same layout, so neither position nor item is consulted.
        return R.layout.jmjs_main_jsf_jlkj_item_layout;
    }
}
