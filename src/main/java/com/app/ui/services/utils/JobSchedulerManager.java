/*
 * Process-wide singleton around the system JobScheduler. Start schedules one periodic job for
 * AliveJobService under a fixed id, unless that service reports itself alive. Stop cancels the job
 * by the same id.
 */
package com.app.ui.services.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.app.ui.services.service.AliveJobService;

/**
 * 运动中用 JobScheduler 定时唤起 AliveJobService，保持进程
 */
public class JobSchedulerManager {

    private static final int JOB_ID = 1;
    /**
     * 周期（毫秒）
     */
    private static final long PERIOD = 15 * 60 * 1000;

    private static JobSchedulerManager mJobManager;
    private Context mContext;
    private JobScheduler mJobScheduler;

    private JobSchedulerManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            mJobManager = new JobSchedulerManager(context);
        }
        return mJobManager;
    }

    /**
     * 已在运行时不重复安排
     */
    public void startJobScheduler() {
        if (AliveJobService.isJobServiceAlive()) {
            return;
        }
        JobInfo info = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class))
                .setPeriodic(PERIOD)
                .setPersisted(false)
                .build();
        // Scheduling again with the same id replaces the job already pending under JOB_ID.
        mJobScheduler.schedule(info);
    }

    public void stopJobScheduler() {
        mJobScheduler.cancel(JOB_ID);
    }
}
