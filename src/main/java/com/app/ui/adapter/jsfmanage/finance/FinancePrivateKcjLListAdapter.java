/*
 * Binds private-course purchase rows into finance_private_kc_jl_list_layout: user avatar and
 * details, record id, course title, payment, coach, period count, and purchase and expiry times.
 * getUser() and getCoach() are dereferenced directly, so each item needs both.
 */
package com.app.ui.adapter.jsfmanage.finance;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.cwgl.SjkeTjListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FinancePrivateKcjLListAdapter extends SuperBaseAdapter<SjkeTjListBean> {

    public FinancePrivateKcjLListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, SjkeTjListBean item, int position) {
        // The avatar goes through downLoadImage, not the downLoadImageUserFace used by the
        // account-detail adapters.
        ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.face));
        holder.setText(R.id.id_uid, "用户ID："+item.getUser().getId());
        holder.setText(R.id.id_unc, "昵称："+item.getUser().getNick());
        holder.setText(R.id.id_utl, "手机号："+item.getUser().getMobile());
        holder.setText(R.id.id_id, "编号："+item.getId());
        holder.setText(R.id.id_xf, "私教课："+item.getTitle());
        holder.setText(R.id.id_je, "金额："+item.getPayment());
        holder.setText(R.id.id_jl, "教练："+item.getCoach().getName());
        holder.setText(R.id.id_js, "节数："+item.getPeriod());
        holder.setText(R.id.id_time, "购买时间："+AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        // Purchase and expiry times share the pattern yyyy-MM-dd HH:mm, so both lines read like
        // 2020-01-31 09:05.
        holder.setText(R.id.id_endtime, "到期时间："+AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, SjkeTjListBean item) {
        return R.layout.finance_private_kc_jl_list_layout;
    }
}
