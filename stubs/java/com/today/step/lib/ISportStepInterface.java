package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Plain stand-in for TodayStep's step service interface (the counter runs on the device's step
 * sensor, which this machine lacks): the service's binder reports 0 steps and an empty history.
 */
public interface ISportStepInterface extends IInterface {

    int getCurrentTimeSportStep() throws RemoteException;

    /** Today's step records as a JSON array. */
    String getTodaySportStepArray() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {

        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service runs in this process, so its binder is the interface itself. A binder from
         * elsewhere (or none, as a test's bindService may hand over) gets a counter with no sensor.
         */
        public static ISportStepInterface asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISportStepInterface) {
                return (ISportStepInterface) local;
            }
            return new TodayStepService.NoSensorBinder();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
