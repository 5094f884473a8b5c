/*
 * addTask registers the info at once, then on a pool thread runs the request, treats any status
 * outside 200 to 299 as an error, and streams the body into the target folder through a
 * FileCallback. The progress callback and the final report both first check that the info is still
 * in tasks, so removeAllTask silences downloads that are already running without stopping them.
 */
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okserver's DownloadManager (not served): downloads each added request into the
 * target folder (named after the url's last path segment) on its thread pool, and reports to the
 * task's listener on the main looper. Tasks and their infos are touched on the main looper only;
 * a removed task reports nothing more.
 */
public class DownloadManager {

    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final List<DownloadInfo> tasks = new ArrayList<>();
    private String targetFolder = new File(Environment.getExternalStorageDirectory(), "download").getPath();

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public List<DownloadInfo> getAllTask() {
        return tasks;
    }

    public void removeAllTask() {
        tasks.clear();
    }

    public void addTask(String url, Object data, final BaseRequest request, final DownloadListener listener) {
        final DownloadInfo info = new DownloadInfo();
        info.url = url;
        tasks.add(info);
        final String folder = targetFolder;
        threadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = request.execute();
                    if (response.code() < 200 || response.code() >= 300) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = new FileCallback(folder, Uri.parse(info.url).getLastPathSegment()) {
                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            if (tasks.contains(info)) {
                                info.state = DOWNLOADING;
                                info.downloadLength = currentSize;
                                info.progress = progress;
                                listener.onProgress(info);
                            }
                        }
                    }.convertSuccess(response);
                    report(info, listener, file.getPath(), null);
                } catch (Exception e) {
                    report(info, listener, null, e);
                }
            }
        });
    }

    private void report(final DownloadInfo info, final DownloadListener listener, final String path, final Exception e) {
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!tasks.contains(info)) {
                    return;
                }
                if (e == null) {
                    info.state = FINISH;
                    info.targetPath = path;
                    info.progress = 1;
                    listener.onFinish(info);
                } else {
                    info.state = ERROR;
                    listener.onError(info, e.getMessage(), e);
                }
            }
        });
    }
}
