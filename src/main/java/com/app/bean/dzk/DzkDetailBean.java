/*
 * Read-only action detail with text, video address, share data and step images.
 */
package com.app.bean.dzk;

import com.app.bean.shared.ShareBean;

import java.util.List;

/**
 * 动作库 动作详情
 */
public class DzkDetailBean {
    private String title;
    private String content;
    private String video;
    private ShareBean share;
    private List<DzkDetailImageListBean> detailsList;//动作细节图
    private boolean hasCollect;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * detailsList is null when absent, so check before binding images.
     */
    public List<DzkDetailImageListBean> getDetailsList() {
        return detailsList;
    }

    /**
     * hasCollect defaults to false, so a missing flag shows as not collected.
     */
    public boolean isHasCollect() {
        return hasCollect;
    }
}
