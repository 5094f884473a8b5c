/*
 * Binds CardStopLogListBean records, one row per card stop. The nested user supplies the face,
 * nickname and mobile, and the nested card supplies the title. The record itself gives the id,
 * user id and stop time, so both nested objects must be non-null.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.CardStopLogListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfTkJlListAdapter extends SuperBaseAdapter<CardStopLogListBean> {

    public JsfglJsfTkJlListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, CardStopLogListBean item) {
        return R.layout.jsfgl_jsf_tkjl_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, CardStopLogListBean item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getUser().getFace(),(ImageView) holder.getView(R.id.face));
        // The heading is the title of the stopped card, taken from the nested card rather than the
        // record.
        holder.setText(R.id.id_title,item.getCard().getTitle());
        holder.setText(R.id.id_id,"编号：" + item.getId());
        holder.setText(R.id.id_uid,"用户ID：" + item.getUser_id());
        holder.setText(R.id.id_nc,"昵称：" + item.getUser().getNick());
        holder.setText(R.id.id_tel,"手机号：" + item.getUser().getMobile());
        // The stop time is intime formatted to the minute with the yyyy-MM-dd HH:mm pattern.
        holder.setText(R.id.id_time,"停卡时间：" + AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }
}
