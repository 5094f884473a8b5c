/*
 * Lays out a course-finished screen as a single list. Position 0 is a banner image, position 1 is
 * a section title, and later positions are group headings or action rows, as in the detail
 * recommend list. Both leading slots read getTag, so the first entry must carry an image address
 * in that field and the second a title.
 */
package com.app.ui.adapter.dzk;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.kc.KcActionListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 课程结束   推荐 本次训练 再接再厉
public class JmjsKcJsAdater extends SuperBaseAdapter<KcActionListBean> {

    public JmjsKcJsAdater(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, KcActionListBean t, int position) {
        if (position == 0) { // 广告模块
            //等比例设置布局 高度
            AppConfig.setViewLayoutViewHeight(holder.getView(R.id.banner_img_root_id), (int)(400), (int)(800), AppConfig.getScreenWidth());
            ThisAppApplication.downLoadImage(t.getTag(), (ImageView) holder.getView(R.id.banner_img_id));
        } else if (position == 1) { //  模块标题TOP
            holder.setText(R.id.kc_detail_js_main_top_txt_id, t.getTag());
        } else if (t.getFgTag() > 0) { // 模块内组分标题
            holder.setText(R.id.kc_detail_recommend_js_txt_item_id, t.getTag());
        } else { // 模块课程
            ThisAppApplication.downLoadImage(t.getAction().getFace(), (ImageView) holder.getView(R.id.kc_detail_recommend_item_item_img_id));
            holder.setText(R.id.kc_detail_recommend_item_item_title_id, t.getAction().getTitle());
            if (t.getType() == 0) {  //  1:时间，0:数量
                holder.setText(R.id.kc_detail_recommend_item_item_num_id, "" + t.getAgain() + "次");
            } else {
                holder.setText(R.id.kc_detail_recommend_item_item_num_id, "" + t.getAgain() + "秒");
            }
            holder.setText(R.id.kc_detail_recommend_item_item_time_id, "" + t.getWait());
        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, KcActionListBean s) {
        // Chooses the first two layouts by viewType and the rest by getFgTag. convert's position
        // checks match only while viewType 0 and 1 belong to positions 0 and 1.
        return viewType == 0 ? R.layout.include_banner_image_layout : viewType == 1 ? R.layout.include_txt_layout : s.getFgTag() > 0 ? R.layout.kc_detail_recommend_js_txt_item_layout : R.layout.kc_detail_recommend_list_layout;
    }
}
