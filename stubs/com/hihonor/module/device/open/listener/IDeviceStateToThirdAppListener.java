package com.hihonor.module.device.open.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vendor health app's device-state callback (not in the first commit): the app
 * implements the Stub, the health app calls onStateChange. Same-process binders only.
 */
public interface IDeviceStateToThirdAppListener extends IInterface {
    void onStateChange(String devId, int status) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceStateToThirdAppListener {
        private static final String DESCRIPTOR =
                "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceStateToThirdAppListener asInterface(IBinder binder) {
            return binder == null ? null : (IDeviceStateToThirdAppListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
