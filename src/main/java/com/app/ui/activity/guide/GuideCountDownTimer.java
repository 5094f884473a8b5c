/*
 * Wraps Android's CountDownTimer and forwards each onTick and onFinish to one listener set through
 * setCountDownTimerImpl; with no listener, the timer still runs but has no effect. start() must
 * still be called to begin.
 */
package com.app.ui.activity.guide;

import android.os.CountDownTimer;

/**
 * 引导页广告倒计时，每次跳动和结束都交给 countDownTimerImpl
 */
public class GuideCountDownTimer extends CountDownTimer {

    private countDownTimerImpl mCountDownTimerImpl;

    /**
     * Both values are in milliseconds: the total duration and the spacing between ticks.
     */
    public GuideCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountDownTimerImpl(countDownTimerImpl impl) {
        mCountDownTimerImpl = impl;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The null check covers ticks that fire before a listener is set or after it is cleared
        // with null.
        if (mCountDownTimerImpl != null) {
            mCountDownTimerImpl.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mCountDownTimerImpl != null) {
            mCountDownTimerImpl.onFinish();
        }
    }

    public interface countDownTimerImpl {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
