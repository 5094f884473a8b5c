package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for OkGo 2.x (not served): the entry point of the HTTP client. Requests run over
 * java.net.HttpURLConnection on background threads; their callbacks are posted to the main looper.
 */
public class OkGo {

    private static Application context;
    private static final OkGo INSTANCE = new OkGo();

    private final List<BaseRequest> running = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "OkGo");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void init(Application app) {
        context = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Requests with this tag that are still running deliver no callback any more. */
    public void cancelTag(Object tag) {
        synchronized (running) {
            for (BaseRequest request : running) {
                if (tag != null && tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    /** Runs the request's work off the main thread; it stays cancellable until {@link #finish}. */
    public void run(BaseRequest request, Runnable work) {
        synchronized (running) {
            running.add(request);
        }
        executor.execute(work);
    }

    /** Ends the request on the main thread; false when it was cancelled meanwhile. */
    public boolean finish(BaseRequest request) {
        synchronized (running) {
            running.remove(request);
        }
        return !request.isCanceled();
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
