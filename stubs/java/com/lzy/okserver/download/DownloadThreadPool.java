package com.lzy.okserver.download;

import com.lzy.okserver.task.ExecutorWithListener;

/**
 * Stand-in for okserver's download thread pool (not served): holds the executor downloads run on.
 */
public class DownloadThreadPool {

    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }

    /** 0 still runs the downloads, one after another. */
    public void setCorePoolSize(int corePoolSize) {
        executor.setCorePoolSize(corePoolSize);
    }
}
