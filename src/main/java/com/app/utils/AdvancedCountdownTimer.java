/*
 * Counts down with a Handler: start fixes an end time on the elapsed-realtime clock and posts
 * mTick. Each tick computes the time left and either calls onTick and reposts itself or, once the
 * end is reached, calls onFinish. cancel sets a flag and removes the pending tick; start clears
 * the flag, so the same timer can be restarted.
 */
package com.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：每隔 countDownInterval 回调一次 onTick，带剩余毫秒和已走过的百分比（0-100），到时回调 onFinish
 */
public abstract class AdvancedCountdownTimer {

    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mStopTime;
    private boolean mCancelled;
    /**
     * Bound to the main looper, so onTick and onFinish from ticks run on the main thread whichever
     * thread called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    public final synchronized AdvancedCountdownTimer start() {
        mCancelled = false;
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            // A zero or negative duration finishes at once, on the caller's thread, without any
            // onTick.
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting through sleep and does not change when the wall clock is
        // set.
        mStopTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first tick is posted without delay, so the first onTick comes right away with a
        // percent near 0.
        mHandler.post(mTick);
        return this;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (AdvancedCountdownTimer.this) {
                // Catches a tick that was already dequeued when cancel ran.
                if (mCancelled) {
                    return;
                }
                long left = mStopTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                } else {
                    // Percent elapsed: for 10000 ms with 7500 left, (2500 * 100) / 10000 = 25.
                    onTick(left, (int) ((mMillisInFuture - left) * 100 / mMillisInFuture));
                    // The delay is cut to the time left so the last tick lands on the end time:
                    // with a 1000 ms interval and 300 ms left, it waits 300.
                    mHandler.postDelayed(this, Math.min(left, mCountDownInterval));
                }
            }
        }
    };
}
