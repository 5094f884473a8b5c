/*
 * Binds each student record into a row of private_kc_student_list_layout, showing the avatar, the
 * ID, and the expiry and join times formatted as "yyyy-MM-dd HH:mm". The del view is registered as
 * an item child click, so the host screen decides what tapping it does through the base adapter's
 * child-click handling.
 */
package com.app.ui.adapter.jsfmanage.jsf.privatekc;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.jsfglStudentListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PrivateKcStudentListAdapter extends SuperBaseAdapter<jsfglStudentListBean> {


    public PrivateKcStudentListAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, final jsfglStudentListBean item, int position) {
        holder.setOnClickListener(R.id.del, new OnItemChildClickListener());
        // item.getUser() must be non-null here, because the avatar lookup calls getFace() on it
        // without a check.
        ThisAppApplication.downLoadImage(item.getUser().getFace(),(ImageView) holder.getView(R.id.face));
        holder.setText(R.id.id_title,"ID："+item.getId());
        holder.setText(R.id.id_time,"过期时间："+ AppConfig.getLongTime(item.getOverdue(),"yyyy-MM-dd HH:mm"));
        holder.setText(R.id.jr_time,"加入时间："+AppConfig.getLongTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
    }


    @Override
    protected int getItemViewLayoutId(int position, jsfglStudentListBean item) {
        return R.layout.private_kc_student_list_layout;
    }
}
