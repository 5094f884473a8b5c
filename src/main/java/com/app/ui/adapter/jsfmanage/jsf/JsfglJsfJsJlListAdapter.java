/*
 * Fills rows of JskLogListBean records with a face image and six labelled fields: user id, amount,
 * nickname, mobile, remark and time. Values come from the record and its nested user object, and
 * no clicks are wired.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JskLogListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfJsJlListAdapter extends SuperBaseAdapter<JskLogListBean> {

    public JsfglJsfJsJlListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, JskLogListBean item) {
        return R.layout.jsfgl_jsf_jsjl_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, JskLogListBean item, int position) {
        // Uses the general downLoadImage loader rather than the user-face loader that the other
        // log adapters use.
        ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.face));
        // user_id is read from the record itself, while nickname and mobile below come from the
        // nested user, which must be non-null.
        holder.setText(R.id.id_id, "用户ID：" + item.getUser_id());
        holder.setText(R.id.id_xf,"消费：" +  item.getAmount());
        holder.setText(R.id.id_nc, "昵称：" + item.getUser().getNick());
        holder.setText(R.id.id_tel, "手机号：" + item.getUser().getMobile());
        holder.setText(R.id.id_rm, "说明：" + item.getRemark());
        holder.setText(R.id.id_time, "时间：" + AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }
}
