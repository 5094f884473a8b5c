/*
 * Binds JsjlListBean person rows. Five action views are wired for child clicks. Name, id, phone
 * and gender are then written as labelled text, and the face image is loaded with the user-face
 * loader.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfPrivateManagListAdapter extends SuperBaseAdapter<JsjlListBean> {

    public JsfglJsfPrivateManagListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, JsjlListBean item) {
        return R.layout.jsfgl_jsf_private_manag_list_layout;
    }


    @Override
    protected void convert(BaseViewHolder holder, JsjlListBean item, int position) {
        // Uses the same five action ids as the private course adapter, each given its own
        // OnItemChildClickListener on every bind.
        holder.setOnClickListener(R.id.pri_kc_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xct_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_bj_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_del_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_tj_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setText(R.id.name,"名称："  + item.getName());
        holder.setText(R.id.id_id,"ID：" +  item.getId());
        holder.setText(R.id.id_tel,"电话：" +  item.getTel());
        // A gender of 0 shows the female label and every other value shows male, so 1 gives male
        // and so would an unexpected 2 or -1.
        holder.setText(R.id.id_six,"性别：" +( item.getGender() == 0 ? "女" : "男"));
        ThisAppApplication.downLoadImageUserFace(item.getFace(),(ImageView) holder.getView(R.id.face));
    }

}
