/*
 * Group home data extends the nearby-list item, so name, face, tag, location, examine and mType
 * are inherited.
 */
package com.app.bean.groups;

import com.app.bean.shared.ShareBean;

import java.util.List;

/**
 * 团主页：团的字段之外，还有团的介绍、相册、健身榜单、分享内容，
 * need 1 表示加入需要审核，master 表示当前用户是团主，isJoin 1 表示已加入
 */
public class GroupDetailBean extends GroupVicinityListBean {

    private String remark;
    private int need;
    private boolean master;
    private int isJoin;
    private List<GroupAlbumsItem> albums;
    private List<GroupRankingListBean> ranking;
    private ShareBean share;

    public String getRemark() {
        return remark;
    }

    public int getNeed() {
        return need;
    }

    /**
     * master is a boolean while isJoin and need are ints, so test isJoin and need against 1 rather
     * than as booleans.
     */
    public boolean isMaster() {
        return master;
    }

    public int getIsJoin() {
        return isJoin;
    }

    /**
     * albums and ranking may be null when absent; guard before iterating.
     */
    public List<GroupAlbumsItem> getAlbums() {
        return albums;
    }

    public List<GroupRankingListBean> getRanking() {
        return ranking;
    }

    public ShareBean getShare() {
        return share;
    }
}
