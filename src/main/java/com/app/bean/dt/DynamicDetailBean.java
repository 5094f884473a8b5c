/*
 * Read-only post detail. user_id sits alongside the nested user, so the poster's id is available
 * even if user is null. likes is a count and likeList a list of users; nothing here keeps the two
 * equal.
 */
package com.app.bean.dt;

import com.app.bean.comment.CommeneListBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;

import java.util.List;

/**
 * 动态详细：发布人、内容、图片、点赞和收藏、@ 到的人、精彩评论，以及当前用户是否点赞、关注、收藏
 */
public class DynamicDetailBean {

    private UserInfoBean user;
    private int user_id;
    private String content;
    private long intime;
    private List<String> pictures;
    private int likes;
    private int collectionCount;
    private List<UserInfoBean> likeList;
    private List<UserInfoBean> at;
    private List<CommeneListBean> marvellousComments;
    private boolean hasLike;
    private boolean hasFollow;
    private boolean hasCollect;
    private ShareBean share;

    public UserInfoBean getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public long getIntime() {
        return intime;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getLikes() {
        return likes;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public List<UserInfoBean> getLikeList() {
        return likeList;
    }

    public List<UserInfoBean> getAt() {
        return at;
    }

    /**
     * Holds CommeneListBean items, whose currentLike setter lets a like on a featured comment be
     * shown without refetching.
     */
    public List<CommeneListBean> getMarvellousComments() {
        return marvellousComments;
    }

    /**
     * The three has-flags default to false when absent, so a missing key reads as not liked, not
     * following and not collected.
     */
    public boolean isHasLike() {
        return hasLike;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public ShareBean getShare() {
        return share;
    }
}
