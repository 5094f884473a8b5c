/*
 * Shows today's step count, and a time figure derived from it, read from TodayStepService. The
 * activity starts and binds the service, reads the count once on connection and then polls every
 * TIME_INTERVAL_REFRESH milliseconds through mDelayHandler, redrawing only when the count changes.
 * onDestroy stops the polling and unbinds.
 */
package com.app.ui.activity.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.common.LogUtils;
import com.jinmei.jmjs.R;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

/**
 *
 * 我的健康数据
 *
 */
public class JmjsUserHealthyActivity extends BaseActivity<String> implements ServiceConnection {
    private ISportStepInterface iSportStepInterface;

    /**
     * Message id used for every poll; the first poll in onServiceConnected sends the literal 0,
     * which equals it.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    // 循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 500;

    /**
     * The callback runs on the main thread, so it can update views directly.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());

    /**
     * Last count shown; each poll compares against it to skip redundant redraws.
     */
    private int mStepSum;
    private TextView mTextViewStep, mTextViewTime;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mTextViewStep = (TextView) findView(R.id.user_healthy_all_stop_id);
        mTextViewTime = (TextView) findView(R.id.user_healthy_all_time_id);
        initSportsStep();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_healthy_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的健康数据";
    }


    private void initSportsStep() {
        Intent intent = new Intent(this, TodayStepService.class);
        // startService keeps the service running beyond the binding; bindService delivers the
        // interface to onServiceConnected.
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
        try {
            mStepSum = iSportStepInterface.getCurrentTimeSportStep();
            LogUtils.i("步数-->>" + mStepSum);
            updateStepCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Scheduled even when the first read failed, so polling still starts.
        mDelayHandler.sendEmptyMessageDelayed(0, TIME_INTERVAL_REFRESH);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();
                            String temp = iSportStepInterface.getTodaySportStepArray();
                            LogUtils.i("---" + temp);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    // Rescheduled on every pass, even while the interface is null, so the loop
                    // ends only when onDestroy clears the queue.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
                }
            }
            return false;
        }
    }

    private void updateStepCount() {
        mTextViewStep.setText(mStepSum + "");
        calTime();
    }


    /**
     * Multiplies the steps by 1.2 and then by 0.8, divides by 60 and formats the result with zero
     * decimals. For example, 1000 steps give 1200, then 960, then 16.
     */
    private void calTime() {
        double x = mStepSum * 1.2;
        x = 0.8 * x;
        x = x / 60;
        x = AppConfig.formatDouble(x, 0);
        mTextViewTime.setText(x + "");
    }

    @Override
    protected void onDestroy() {
        // Pending polls are removed before unbinding, so no callback reads the interface after it
        // is set to null.
        mDelayHandler.removeCallbacksAndMessages(null);
        unbindService(this);
        iSportStepInterface = null;
        super.onDestroy();
    }
}
