/*
 * Counts steps from accelerometer readings. A sample below the low threshold arms the detector,
 * and the next sample above the high threshold adds one step to the shared static count and
 * notifies the listener. Requiring a dip before each peak keeps one long peak from counting more
 * than once.
 */
package com.app.utils.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 用加速度传感器计步：合加速度先降到 LOW 以下、再升到 HIGH 以上记一步（一次摆动一个波峰）。
 * 步数累计在 CURRENT_SETP，每记一步回调 onChange
 */
public class StepDetector implements SensorEventListener {

    /**
     * 当前累计步数
     */
    public static int CURRENT_SETP = 0;

    /**
     * 波峰、波谷门限（m/s²），静止时合加速度约为重力 9.8
     */
    private static final float HIGH = 11.0f;
    private static final float LOW = 9.0f;

    /**
     * 已越过波谷，等待下一个波峰
     */
    private boolean mBelowLow;

    private OnSensorChangeListener mListener;

    public StepDetector(Context context) {
    }

    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events whose sensor is null are not filtered out and are read as accelerometer values.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For example, x=0, y=0, z=9.8 gives 9.8, which lies between the thresholds, so nothing
        // changes. A reading of 12 that follows one of 8.5 counts one step.
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        if (magnitude < LOW) {
            mBelowLow = true;
        } else if (magnitude > HIGH && mBelowLow) {
            mBelowLow = false;
            CURRENT_SETP++;
            if (mListener != null) {
                mListener.onChange();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnSensorChangeListener {
        void onChange();
    }
}
