/*
 * Holds one short video with its counters, cover size, author, place, gym, music and share data.
 * The nested beans in this document that it holds all implement Serializable, which lets the whole
 * object go through Java serialization; a field whose class is not serializable makes the write
 * fail with NotSerializableException. No serialVersionUID is declared, so the default one, derived
 * from the class shape, applies, and adding or removing members changes it. Setters exist for the
 * like state, the counters and the display fields, while intime, playCount, hasCollect, gym, music
 * and share have getters only.
 */
package com.app.bean.litevedio;

import com.app.bean.LocationBean;
import com.app.bean.litevedio.other.UserInfoBean;
import com.app.bean.litevedio.other.UserMusicBean;
import com.app.bean.shared.ShareBean;

import java.io.Serializable;

/**
 * 一条短视频，列表会整体放进 Intent，所以它和它带的对象都要可序列化。
 * liked 为 1 表示当前用户点过赞，hasCollect 为 1 表示已收藏，intime 为发布时间（秒）
 */
public class VideoBean implements Serializable {

    private int id;
    private String title;
    private String face;
    private String video;
    /**
     * Seconds, so multiply by 1000 before passing it to millisecond APIs such as java.util.Date;
     * for example, 1000 s becomes 1,000,000 ms.
     */
    private long intime;
    /**
     * The total count, kept apart from liked, which is the current user's own flag; both have
     * setters, so a like toggle has to update the two together to keep them consistent.
     */
    private int likes;
    private int liked;
    private int commentCount;
    private int shareCount;
    private int playCount;
    /**
     * An int flag, unlike the boolean hasCollect in ShopDetailBean, so compare it with 1.
     */
    private int hasCollect;
    /**
     * The accessors keep the underscore as well; renaming the field would change the key that a
     * name-based parser reads.
     */
    private FaceSizeBean face_size;
    private UserInfoBean user;
    private LocationBean location;
    private GymBean gym;
    private UserMusicBean music;
    private ShareBean share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public long getIntime() {
        return intime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getHasCollect() {
        return hasCollect;
    }

    public FaceSizeBean getFace_size() {
        return face_size;
    }

    public void setFace_size(FaceSizeBean face_size) {
        this.face_size = face_size;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public GymBean getGym() {
        return gym;
    }

    public UserMusicBean getMusic() {
        return music;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * 封面图的像素尺寸
     */
    public static class FaceSizeBean implements Serializable {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
