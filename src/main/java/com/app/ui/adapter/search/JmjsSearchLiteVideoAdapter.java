/*
 * Lists short-video search results in the shared user search row. Each video's face image loads
 * through the user-face loader, and its title goes in the nick field.
 */
package com.app.ui.adapter.search;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.VideoBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;

public class JmjsSearchLiteVideoAdapter extends SuperBaseAdapter<VideoBean> {

    public JmjsSearchLiteVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoBean item,
                           int position) {
        ThisAppApplication.downLoadImageUserFace(item.getFace(),
                (ImageView) viewHolder.getView(R.id.user_fs_item_face_id));
        viewHolder.setText(R.id.user_fs_item_nick_id, item.getTitle());
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean itemData) {
        return R.layout.user_search_item_layout;
    }

    @Override
    public ArrayList<VideoBean> getAllData() {
        // Casts the base adapter's stored list, so callers get that same list rather than a copy.
        // The cast only succeeds while the stored list is an ArrayList.
        return (ArrayList<VideoBean>) mData;
    }


}
