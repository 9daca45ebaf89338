package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vendor health app's daemon service interface (not in the first commit): hands
 * out the open service's binder and the open data (e.g. "liteVersion"). Same-process binders only.
 */
public interface IHealthOpenServiceProxy extends IInterface {
    IBinder getHealthOpenService() throws RemoteException;

    Bundle getOpenData() throws RemoteException;

    abstract class Stub extends Binder implements IHealthOpenServiceProxy {
        private static final String DESCRIPTOR = "com.hihonor.module.device.open.IHealthOpenServiceProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHealthOpenServiceProxy asInterface(IBinder binder) {
            return binder == null ? null : (IHealthOpenServiceProxy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
