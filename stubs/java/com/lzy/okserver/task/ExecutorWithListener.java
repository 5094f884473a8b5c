/*
 * execute counts each task up and afterExecute counts it down; at zero, a post to the main looper
 * checks the count again, so a task queued meanwhile holds the notice back.
 */
package com.lzy.okserver.task;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for okserver's ExecutorWithListener (not served): a thread pool that tells its
 * listeners on the main looper when the last of its tasks has ended.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final List<OnAllTaskEndListener> listeners = new ArrayList<>();
    private final AtomicInteger pending = new AtomicInteger();

    public ExecutorWithListener(int poolSize) {
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void execute(Runnable command) {
        pending.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        if (pending.decrementAndGet() == 0) {
            OkGo.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (pending.get() == 0) {
                        for (OnAllTaskEndListener listener : new ArrayList<>(listeners)) {
                            listener.onAllTaskEnd();
                        }
                    }
                }
            });
        }
    }
}
