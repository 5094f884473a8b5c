package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/**
 * Stand-in for okserver's DownloadListener (not served): a download's progress, end and failure,
 * called on the main looper.
 */
public abstract class DownloadListener {

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
