package com.lzy.okserver.download;

/**
 * Stand-in for okserver's DownloadInfo (not served): the state of one download. Changed on the
 * main looper only.
 */
public class DownloadInfo {

    String url;
    String targetPath;
    int state = DownloadManager.WAITING;
    float progress;
    long downloadLength;

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public long getDownloadLength() {
        return downloadLength;
    }
}
