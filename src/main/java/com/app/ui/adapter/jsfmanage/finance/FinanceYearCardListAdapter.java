/*
 * Binds year-card purchase rows into finance_yearcard_list_layout: avatar, record id, user id,
 * card title, nickname, payment, purchase time, operator and a channel line. Only the channel line
 * changes with the data; JsfglOrderDetailListAdapter binds the same bean the same way.
 */
package com.app.ui.adapter.jsfmanage.finance;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.cwgl.NktjListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FinanceYearCardListAdapter extends SuperBaseAdapter<NktjListBean> {

    public FinanceYearCardListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, NktjListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.face));
        holder.setText(R.id.id_id, "编号："+item.getId());
        // The user id comes from the item's getUser_id(), while the nickname and avatar come from
        // the nested getUser().
        holder.setText(R.id.id_uid, "用户ID："+item.getUser_id());
        holder.setText(R.id.id_xf, "年卡："+item.getTitle());
        holder.setText(R.id.id_name, "用户："+item.getUser().getNick());
        holder.setText(R.id.id_je, "金额："+item.getPayment());
        holder.setText(R.id.id_time, "购买时间："+AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.id_cz, "操作员："+item.getOperator_name());
        // Channel 2 shows 线下 (offline) in red, and every other value shows 线上 (online) in
        // kc_detail_tab_txt_color. Both branches set a color, so a reused holder never keeps the
        // other branch's color.
        if(item.getChannel() ==2){
            holder.setText(R.id.id_t, "渠道：线下");
            holder.setTextColor(R.id.id_t,ThisAppApplication.getInstance().getResources().getColor(R.color.red));
        }else{
            holder.setText(R.id.id_t, "渠道：线上");
            holder.setTextColor(R.id.id_t,ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, NktjListBean item) {
        return R.layout.finance_yearcard_list_layout;
    }
}
