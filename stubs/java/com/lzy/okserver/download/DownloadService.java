package com.lzy.okserver.download;

/**
 * Stand-in for okserver's DownloadService (not served): hands out the one DownloadManager.
 */
public class DownloadService {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
