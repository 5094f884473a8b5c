/*
 * One search result row flattened across every result kind, so gyms, journals, groups, videos and
 * others share one class. Fields that a kind does not send stay null or 0. isGroup, groupName and
 * title have setters, so header rows can be built in code and placed between parsed results. It
 * reuses nested types from VideoBean and ActivityListBean instead of declaring its own.
 */
package com.app.bean.search;

import com.app.bean.LocationBean;
import com.app.bean.activity.ActivityListBean;
import com.app.bean.litevedio.VideoBean;
import com.app.bean.litevedio.other.UserInfoBean;

/**
 * 搜索结果的一行, 各类型 (groupName) 的字段都在这里; isGroup 为 true 时是分组标题行
 */
public class SearchResultListBean {
    /**
     * Because the boolean field is named isGroup, its accessors are isGroup() and
     * setGroup(boolean). setGroup therefore sets this flag, not the group field that getGroup()
     * returns.
     */
    private boolean isGroup;
    private String groupName;
    private int id;
    private String title;
    private String name;
    private String nick;
    private String face;
    private String banner;
    private String address;
    private String content;
    private String tag;
    private String video;
    private double price;
    private float star;
    private int people;
    private int grade;
    private int join_people;
    private int status;
    private int commentCount;
    /**
     * As in VideoBean, liked is the current user's flag and likes is the count; both are read-only
     * here.
     */
    private int liked;
    private int likes;
    /**
     * The nested VideoBean.FaceSizeBean type ties this row's cover size to VideoBean, so changing
     * that class changes both.
     */
    private VideoBean.FaceSizeBean face_size;
    private UserInfoBean user;
    private LocationBean location;
    private ActivityListBean.TimeBean time;
    private ActivityListBean.GroupBean group;

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getBanner() {
        return banner;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getVideo() {
        return video;
    }

    public double getPrice() {
        return price;
    }

    public float getStar() {
        return star;
    }

    public int getPeople() {
        return people;
    }

    public int getGrade() {
        return grade;
    }

    public int getJoin_people() {
        return join_people;
    }

    public int getStatus() {
        return status;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikes() {
        return likes;
    }

    public VideoBean.FaceSizeBean getFace_size() {
        return face_size;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public LocationBean getLocation() {
        return location;
    }

    public ActivityListBean.TimeBean getTime() {
        return time;
    }

    public ActivityListBean.GroupBean getGroup() {
        return group;
    }
}
