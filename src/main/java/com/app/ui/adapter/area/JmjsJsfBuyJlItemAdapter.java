/*
 * Binds coach items for a purchase screen, showing each coach's face image and name. One row is
 * highlighted at the position last passed to setClickPosition. Setting a new position refreshes
 * all rows, so the previous highlight is cleared.
 */
package com.app.ui.adapter.area;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.app.bean.jsf.JmjsJsfKcDetailBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

//购买助练教练列表
public class JmjsJsfBuyJlItemAdapter extends SuperBaseAdapter<JmjsJsfKcDetailBean.CoachsBean> {

    //记录选中的item位置
    private int clickPosition = -1;

    public JmjsJsfBuyJlItemAdapter(Context context) {
        super(context);
    }

    //选中的助练教练位置
    public void setClickPosition(int pos) {
        // -1, the initial value, means no row is highlighted.
        clickPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, JmjsJsfKcDetailBean.CoachsBean item, int position) {
        LinearLayout root = (LinearLayout) holder.getView(R.id.buy_jl_item_root_id);
        // Rows are recycled, so the other branch must reset the background to transparent or an
        // old highlight would reappear on another row.
        if (position == clickPosition){//选中
            root.setBackgroundResource(R.drawable.shape_jsf_buy_jl_select_bg);
        }else {
            root.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.transparent));
        }
        //教练头像
        ThisAppApplication.downLoadImage(AppConfig.ImageUrl(item.getFace()), (ImageView) holder.getView(R.id.buy_jl_item_img_id));
        holder.setText(R.id.buy_jl_item_nick_id,item.getName());
        // Taps on this view go through the adapter's item-child click handling.
        holder.setOnClickListener(R.id.buy_jl_item_click_id,new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, JmjsJsfKcDetailBean.CoachsBean item) {
        return R.layout.jmjs_jsf_buy_jl_item_layout;
    }
}
