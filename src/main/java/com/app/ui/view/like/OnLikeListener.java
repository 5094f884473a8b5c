/*
 * Callbacks from LikeButton after a click turns the like on or off.
 */
package com.app.ui.view.like;

/**
 * 点赞按钮被点成赞或取消赞时回调
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
