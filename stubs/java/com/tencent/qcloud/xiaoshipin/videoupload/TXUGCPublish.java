package com.tencent.qcloud.xiaoshipin.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the Tencent video upload (it uploads to Tencent's cloud, which can't be had
 * here): publishVideo accepts the job (returns 0) and then reports, on the main thread, a failed
 * result (retCode 1).
 */
public class TXUGCPublish {

    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String userId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        final TXUGCPublishTypeDef.ITXVideoPublishListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = 1;
                    result.descMsg = "视频上传服务不可用";
                    l.onPublishComplete(result);
                }
            });
        }
        return 0;
    }
}
