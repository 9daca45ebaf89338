package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a callback interface of the vendor health app's device service (not in the first
 * commit). Same-process binders only.
 */
public interface IDeviceResponseCallback extends IInterface {
    void onResponse(int code, String data) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceResponseCallback {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceResponseCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceResponseCallback asInterface(IBinder binder) {
            return binder == null ? null : (IDeviceResponseCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
