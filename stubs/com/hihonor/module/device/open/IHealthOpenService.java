package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

/**
 * Stand-in for the vendor health app's open device service (not in the first commit): bonded
 * devices, device count, service version and device-state listeners. Same-process binders only.
 */
public interface IHealthOpenService extends IInterface {
    Bundle queryBondDeviceListInfo() throws RemoteException;

    Bundle queryDeviceCount() throws RemoteException;

    int queryWearServiceLiteVersion() throws RemoteException;

    int registerDeviceStateToThirdAppListener(String packageName, IDeviceStateToThirdAppListener listener)
            throws RemoteException;

    int unregisterDeviceStateToThirdAppListener(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IHealthOpenService {
        private static final String DESCRIPTOR = "com.hihonor.module.device.open.IHealthOpenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHealthOpenService asInterface(IBinder binder) {
            return binder == null ? null : (IHealthOpenService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
