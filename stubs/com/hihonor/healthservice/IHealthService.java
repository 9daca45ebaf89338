package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vendor health app's main binder interface (not in the first commit): hands out
 * the binder of a named sub-interface, such as the device manager. Same-process binders only.
 */
public interface IHealthService extends IInterface {
    IBinder getInterface(String name) throws RemoteException;

    abstract class Stub extends Binder implements IHealthService {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IHealthService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHealthService asInterface(IBinder binder) {
            return binder == null ? null : (IHealthService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
