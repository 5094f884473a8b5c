package com.today.step.lib;

import android.app.Application;

/**
 * Plain stand-in for the TodayStep step counter (a service on the device's step sensor, which this
 * machine lacks): init starts nothing.
 */
public class TodayStepManager {

    public static void init(Application app) {
    }
}
