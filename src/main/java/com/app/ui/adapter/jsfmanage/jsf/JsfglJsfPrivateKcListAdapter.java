/*
 * Binds PrivateKcListBean course rows. Five action views are wired to the adapter's child-click
 * listener and the banner image loads into id_face. The title, tag, id, price and sold count then
 * fill the text fields.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.PrivateKcListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfPrivateKcListAdapter extends SuperBaseAdapter<PrivateKcListBean> {

    public JsfglJsfPrivateKcListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, PrivateKcListBean item) {
        return R.layout.jsfgl_jsf_private_kc_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateKcListBean item, int position) {
        // The listeners are attached again on every bind, so a recycled holder reports taps for
        // whichever item it currently shows; the five actions are told apart only by view id.
        holder.setOnClickListener(R.id.pri_kc_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xct_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_bj_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_del_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_tj_click_id, new SuperBaseAdapter.OnItemChildClickListener());

        // The image comes from the banner URL rather than a face field and goes through the
        // general image loader.
        ThisAppApplication.downLoadImage(item.getBanner(),(ImageView) holder.getView(R.id.id_face));
        holder.setText(R.id.name,item.getTitle());
        holder.setText(R.id.id_bq,"标签:" + item.getTag());
        holder.setText(R.id.id_id,"ID:" +  item.getId());
        holder.setText(R.id.id_price,"价格:" + item.getPrice());
        // The sold count is shown exactly as the bean returns it, behind the label.
        holder.setText(R.id.id_num,"销量:" +item.getSold());
    }
}
