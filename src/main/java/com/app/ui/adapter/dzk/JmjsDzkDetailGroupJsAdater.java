/*
 * Fills each single-layout recycler row from a KcActionListBean.ActionBean. The row shows a banner
 * image loaded through the application helper, the title, and one combined remark line.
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

// 电子课总详情 下拉列表 广告 item
public class JmjsDzkDetailGroupJsAdater extends SuperBaseAdapter<KcActionListBean.ActionBean> {

    public JmjsDzkDetailGroupJsAdater(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, KcActionListBean.ActionBean t, int position) {
        ThisAppApplication.downLoadImage(t.getBanner(), (ImageView) holder.getView(R.id.kc_detail_recommend_item_item_img_id));
        holder.setText(R.id.kc_detail_recommend_item_item_title_id, t.getTitle());
        // Builds the remark from three values: the time formatted by AppConfig.formatTimeFm, the
        // consume figure in kilocalories, and the difficulty appended right after the letter K. A
        // difficulty of 3 therefore shows "难度K3".
        holder.setText(R.id.kc_detail_recommend_item_item_remark_id, "时长" + AppConfig.formatTimeFm(t.getTime()) + "·燃脂" + t.getConsume() + "千卡·难度K" + t.getDifficulty());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, KcActionListBean.ActionBean s) {
        return R.layout.kc_detail_recommend_js_item_layout;
    }
}
