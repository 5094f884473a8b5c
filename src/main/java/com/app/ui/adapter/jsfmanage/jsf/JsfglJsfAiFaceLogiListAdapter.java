/*
 * Binds AiFaceLogListBean rows into a list. The nested user's face image is loaded through the
 * app's user-face loader, and the nickname and entry time fill two text fields. No child views are
 * wired for clicks here.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.AiFaceLogListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfAiFaceLogiListAdapter  extends SuperBaseAdapter<AiFaceLogListBean> {
    public JsfglJsfAiFaceLogiListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, AiFaceLogListBean item) {
        return R.layout.jsfgl_jsf_aiface_log_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, AiFaceLogListBean item, int position) {

        ThisAppApplication.downLoadImageUserFace(item.getUser().getFace(), (ImageView) holder.getView(R.id.face));
        holder.setText(R.id.name, item.getUser().getNick());
        // intime is formatted to minute precision with the yyyy-MM-dd HH:mm pattern, so seconds
        // never show.
        holder.setText(R.id.id_time, AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));

    }
}
