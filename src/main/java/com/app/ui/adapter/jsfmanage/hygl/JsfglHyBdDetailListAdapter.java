/*
 * Binds CwglZhmxListBean rows with the same layout and steps as FinanceManagListAdapter. Amount,
 * remark and time are set for every row, and user fields only when getUser() is non-null.
 */
package com.app.ui.adapter.jsfmanage.hygl;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.cwgl.CwglZhmxListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglHyBdDetailListAdapter extends SuperBaseAdapter<CwglZhmxListBean> {

    public JsfglHyBdDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CwglZhmxListBean item, int position) {
        holder.setText(R.id.id_id, "金额："+item.getAmount());
        holder.setText(R.id.id_xf, "备注："+item.getRemark());
        holder.setText(R.id.id_time, "时间："+ AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        // face defaults to the empty string so the one avatar call after the branch runs for rows
        // both with and without a user.
        String face = "";
        if(item.getUser()!=null) {
            face = item.getUser().getFace();
            holder.setText(R.id.id_uid, "用户ID："+item.getUser().getId());
            holder.setText(R.id.id_unc, "昵称："+item.getUser().getNick());
            holder.setText(R.id.id_utel, "手机号："+item.getUser().getMobile());
        } else {
            // The texts are emptied rather than skipped, because the reused holder may still show
            // a previous row's user.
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
