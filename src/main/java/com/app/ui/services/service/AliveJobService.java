/*
 * Finishes each scheduled job asynchronously and keeps a static record of whether an instance is
 * alive. onStartJob publishes the instance and posts the job parameters to a Handler, which calls
 * jobFinished without rescheduling. onStopJob drops any pending message, and onDestroy clears the
 * record.
 */
package com.app.ui.services.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

@TargetApi(21)
public class AliveJobService extends JobService {
    private static final String TAG = "KeepAliveService";
    private static final int MESSAGE_ID_TASK = 0x01;

    /**
     * Volatile so isJobServiceAlive sees the writes made in onStartJob and onDestroy.
     */
    private static volatile Service mKeepAliveService = null;

    public static boolean isJobServiceAlive(){
        return mKeepAliveService != null;
    }

    // 作业交给Handler异步结束，返回true表示作业仍在执行，之后由jobFinished告知系统完成。
    @Override
    public boolean onStartJob(JobParameters params) {
        mKeepAliveService = this;
        Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK,params);
        mHandler.sendMessage(msg);
        return true;
    }

    /**
     * jobFinished runs from this callback, after onStartJob has already returned true.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            jobFinished((JobParameters) msg.obj,false);
            return true;
        }
    });

    // 如果系统决定异常地停止这个作业，例如它需要更多的内存，那就会调用这个方法，需要立即停止执行它的后台代码。
    // 返回值表示是否希望根据此次作业要求的退避策略重新安排此项工作。
    @Override
    public boolean onStopJob(JobParameters params) {
        mHandler.removeMessages(MESSAGE_ID_TASK);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKeepAliveService = null;
    }


}
