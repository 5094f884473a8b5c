package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for TodayStep's step counting service (it counts on the device's step sensor,
 * which this machine lacks): it binds, and reports 0 steps and an empty history.
 */
public class TodayStepService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new NoSensorBinder();
    }

    static class NoSensorBinder extends ISportStepInterface.Stub {

        @Override
        public int getCurrentTimeSportStep() {
            return 0;
        }

        @Override
        public String getTodaySportStepArray() {
            return "[]";
        }
    }
}
