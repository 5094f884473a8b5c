/*
 * Renders a mixed list of KcActionListBean entries, where each entry is either a group heading or
 * an action row. getItemViewLayoutId and convert must make the same choice from getFgTag, because
 * convert writes to view ids that exist only in the layout picked for that entry.
 */
package com.app.ui.adapter.dzk;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.kc.KcActionListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 电子课总详情 下拉列表 广告 item
public class JmjsDzkDetailRecommdAdater extends SuperBaseAdapter<KcActionListBean> {

    public JmjsDzkDetailRecommdAdater(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, KcActionListBean t, int position) {
        // A positive getFgTag marks a heading row that shows only the tag text. Zero or a negative
        // value takes the action branch, where a null getAction would throw NullPointerException.
        if (t.getFgTag() > 0) {
            holder.setText(R.id.kc_detail_recommend_js_txt_item_id, t.getTag());
        } else {
            ThisAppApplication.downLoadImage(t.getAction().getFace(), (ImageView) holder.getView(R.id.kc_detail_recommend_item_item_img_id));
            holder.setText(R.id.kc_detail_recommend_item_item_title_id, t.getAction().getTitle());
            // Type 0 shows again as a count with "次", and any other type shows it as seconds with
            // "秒". For example, again 12 with type 1 shows "12秒".
            if (t.getType() == 0) {
                holder.setText(R.id.kc_detail_recommend_item_item_num_id, "" + t.getAgain() + "次");
            } else {
                holder.setText(R.id.kc_detail_recommend_item_item_num_id, "" + t.getAgain() + "秒");
            }
            holder.setText(R.id.kc_detail_recommend_item_item_time_id, "" + t.getWait());
        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, KcActionListBean s) {
        return s.getFgTag() > 0 ? R.layout.kc_detail_recommend_js_txt_item_layout : R.layout.kc_detail_recommend_list_layout;
    }
}
