/*
 * Binds follow or fan list rows with a face, a nick and an add button whose look depends on mType.
 * Type 0 shows the button with its follow state; any other type hides it.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserAddFxInfo;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserGzAdapter extends SuperBaseAdapter<UserAddFxInfo> {

    /**
     * Defaults to 0; setType should be called before rows bind, since rows already bound keep the
     * old state until they bind again.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public UserGzAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserAddFxInfo item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getFace(), (ImageView) holder.getView(R.id.user_fs_item_face_id));
        holder.setText(R.id.user_fs_item_nick_id, item.getNick());
        // The click listener is set for every type, so a hidden button still carries it.
        holder.setOnClickListener(R.id.user_fs_item_add_id, new OnItemChildClickListener());
        if (mType == 0) {
            if (item.isHasFollow()) {
                holder.setText(R.id.user_fs_item_add_id, "已关注");
            } else {
                holder.setText(R.id.user_fs_item_add_id, "关注");
            }
            holder.getView(R.id.user_fs_item_add_id).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.user_fs_item_add_id).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserAddFxInfo item) {
        return R.layout.user_fs_item_layout;
    }
}
