/*
 * Shares through ShareSDK in two steps. initShareParams copies a ShareModel into share parameters.
 * shareUtilAll then picks a platform by index and shares those parameters with the listener set
 * earlier. A call to shareUtilAll before initShareParams returns without sharing.
 */
package com.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 把 ShareModel 的内容分享到一个平台，结果回调给 PlatformActionListener
 */
public class ShareUtil {

    /**
     * shareUtilAll 的平台编号顺序：0 微信好友，1 QQ，2 新浪微博，3 微信朋友圈，4 QQ空间
     */
    private static final String[] PLATFORMS = {"Wechat", "QQ", "SinaWeibo", "WechatMoments", "QZone"};

    private Platform.ShareParams mShareParams;
    private PlatformActionListener mPlatformActionListener;

    /**
     * 平台由 ShareSDK 按名称取得，不需要 context
     */
    public ShareUtil(Context context) {
    }

    public void initShareParams(ShareModel model) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(model.getTitle());
        params.setText(model.getText());
        params.setImageUrl(model.getImageUrl());
        params.setUrl(model.getUrl());
        // The same url fills both the link and the title link.
        params.setTitleUrl(model.getUrl());
        params.setShareType(model.getShareType());
        mShareParams = params;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mPlatformActionListener = listener;
    }

    /**
     * 编号超出范围时不分享
     */
    public void shareUtilAll(int type) {
        // Types 0 to 4 are valid. A value such as 5 or -1 returns early, and so does any call made
        // before initShareParams.
        if (type < 0 || type >= PLATFORMS.length || mShareParams == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(PLATFORMS[type]);
        // The listener is null here if setPlatformActionListener was never called.
        platform.setPlatformActionListener(mPlatformActionListener);
        platform.share(mShareParams);
    }
}
