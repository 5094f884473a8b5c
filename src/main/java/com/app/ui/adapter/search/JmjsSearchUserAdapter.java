/*
 * Lists user search results in the shared user search row, loading each user's face through the
 * user-face loader and writing the nick next to it. The same layout and view ids serve the lite
 * video adapter and the fallback rows of the mixed search adapter.
 */
package com.app.ui.adapter.search;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserAddFxInfo;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsSearchUserAdapter extends SuperBaseAdapter<UserAddFxInfo> {

    public JmjsSearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserAddFxInfo item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getFace(), (ImageView) viewHolder
                .getView(R.id.user_fs_item_face_id));
        viewHolder.setText(R.id.user_fs_item_nick_id, item.getNick());
    }

    @Override
    protected int getItemViewLayoutId(int position, UserAddFxInfo itemData) {
        return R.layout.user_search_item_layout;
    }


}
