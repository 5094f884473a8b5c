/*
 * Forwards AdvancedCountdownTimer ticks and finish to a listener. Each callback is tagged with the
 * integer type set by the caller, so the receiver gets the timer's type along with the remaining
 * time and percent.
 */
package com.app.utils;

public class AdvancedCountDown extends AdvancedCountdownTimer {

    private int mType;

    public AdvancedCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    private callCountDownTimer mCallCountDownTimer;

    @Override
    public void onTick(long millisUntilFinished, int percent) {
        // With no listener set, ticks and finish are dropped silently.
        if (mCallCountDownTimer != null) {
            mCallCountDownTimer.onTick(millisUntilFinished, percent, mType);
        }
    }

    @Override
    public void onFinish() {
        if (mCallCountDownTimer != null) {
            mCallCountDownTimer.onFinish(mType);
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void setmCallCountDownTimer(callCountDownTimer mCallCountDownTimer) {
        this.mCallCountDownTimer = mCallCountDownTimer;
    }

    public interface callCountDownTimer {
        void onTick(long millisUntilFinished, int percent, int type);

        void onFinish(int type);
    }
}
