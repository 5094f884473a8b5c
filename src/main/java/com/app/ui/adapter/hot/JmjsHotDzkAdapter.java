/*
 * Lists action-library entries on the discover page. Each row shows the banner image and title of
 * the action held inside a KcActionListBean.
 */
package com.app.ui.adapter.hot;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.kc.KcActionListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 发现页 动作库
 */
public class JmjsHotDzkAdapter extends SuperBaseAdapter<KcActionListBean> {

    public JmjsHotDzkAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, KcActionListBean data, int pos) {

        // getAction() is used without a null check, so every item must carry an action or binding
        // throws.
        ThisAppApplication.downLoadImage(data.getAction().getBanner(), (ImageView) holder.getView(R.id.dzk_item_img_id));
        holder.setText(R.id.dzk_item_title_id, data.getAction().getTitle());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, KcActionListBean data) {
        return R.layout.jmjs_hot_item_layout;
    }

}
