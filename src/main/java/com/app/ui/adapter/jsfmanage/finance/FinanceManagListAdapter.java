/*
 * Binds account-detail rows into finance_manag_list_layout: amount, remark and time for every row,
 * then user ID, nickname and phone only when the item has a user. JsfglHyBdDetailListAdapter binds
 * the same bean to the same layout in the same steps.
 */
package com.app.ui.adapter.jsfmanage.finance;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.cwgl.CwglZhmxListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FinanceManagListAdapter extends SuperBaseAdapter<CwglZhmxListBean> {

    public FinanceManagListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CwglZhmxListBean item, int position) {
        holder.setText(R.id.id_id, "金额："+item.getAmount());
        holder.setText(R.id.id_xf, "备注："+item.getRemark());
        holder.setText(R.id.id_time, "时间："+AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        // face starts empty so the avatar load always runs. With no user, the three user texts are
        // cleared and an empty path is loaded.
        String face = "";
        if(item.getUser()!=null) {
            face = item.getUser().getFace();
            holder.setText(R.id.id_uid, "用户ID："+item.getUser().getId());
            holder.setText(R.id.id_unc, "昵称："+item.getUser().getNick());
            holder.setText(R.id.id_utel, "手机号："+item.getUser().getMobile());
        } else {
            // Clearing is needed because holders are reused; without it a row with no user would
            // keep the previous row's user details.
            holder.setText(R.id.id_uid, "");
            holder.setText(R.id.id_unc, "");
            holder.setText(R.id.id_utel, "");
        }
        ThisAppApplication.downLoadImageUserFace(face ,(ImageView) holder.getView(R.id.face));
    }

    @Override
    protected int getItemViewLayoutId(int position, CwglZhmxListBean item) {
        return R.layout.finance_manag_list_layout;
    }
}
