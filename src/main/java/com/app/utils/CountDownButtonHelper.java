/*
 * Disables a TextView and counts down on it for max seconds, then re-enables it, restores
 * defaultString and notifies the listener with mType. Type -1 shows defaultString with the
 * remaining seconds. Any other type, including the default 0, shows only a number. setType and
 * setCount must be called before start to affect the first tick.
 */
package com.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private CountDownTimer countDownTimer;
    private int mCount = -1;

    public CountDownButtonHelper(final TextView button, final String defaultString, int max, int interval) {
        this.button = button;
        // The interval is shortened by 10 ms and 15 ms is added before dividing, so ticks that
        // arrive slightly early still show the intended second. For example, time 9985 gives (15 +
        // 9985) / 1000 = 10.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long time) {

                if (mType == -1) {
                    button.setText(defaultString + "(" + ((15 + time) / 1000) + "秒)");
                } else {
                    if (mCount > 0) {
                        // With mCount set to 60 and 45 seconds left, the text shows 15, which is
                        // the number of elapsed seconds.
                        button.setText(mCount - ((15 + time) / 1000) + "");
                    } else {
                        button.setText(((15 + time) / 1000) + "");
                    }
                }
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) listener.finish(mType);
            }
        };
    }
    private int mType;

    public void setType(int type) {
        mType = type;
    }


    public void setCount(int count) {
        mCount = count;
    }

    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * cancel nulls the timer, so start must not be called again on this helper. Cancelling also
     * leaves the button disabled and does not call the listener.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private TextView button;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish(int type);
    }

}
