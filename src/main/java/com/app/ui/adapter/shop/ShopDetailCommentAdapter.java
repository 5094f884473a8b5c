/*
 * Binds a product comment row: the comment text first, then the author's nick and face, which are
 * loaded through the application's user-face loader rather than the general image loader.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.comment.CommeneListBean;
import com.app.bean.user.UserInfoBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 商品详情的评论
 **/
public class ShopDetailCommentAdapter extends SuperBaseAdapter<CommeneListBean> {

    public ShopDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommeneListBean item, int position) {
        baseViewHolder.setText(R.id.shop_detail_comment_item_title_id, item.getContent());

        // When the comment has no user, the nick and face views are cleared by this bind.
        UserInfoBean userBean = item.getUser();
        if (userBean != null) {
            baseViewHolder.setText(R.id.shop_detail_comment_item_nick_id, userBean.getNick());
            ThisAppApplication.downLoadImageUserFace(userBean.getFace(), (ImageView)
                    baseViewHolder.getView(R.id.shop_detail_comment_item_face_id));
        } else {
            // Both views are written even when there is no user. A row recycled from another
            // comment would otherwise keep that comment's nick and face.
            baseViewHolder.setText(R.id.shop_detail_comment_item_nick_id, "");
            ThisAppApplication.downLoadImageUserFace(null, (ImageView)
                    baseViewHolder.getView(R.id.shop_detail_comment_item_face_id));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, CommeneListBean item) {
        // Every comment uses the same row layout, whatever its position or content.
        return R.layout.shop_detail_comment_item_layout;
    }
}
