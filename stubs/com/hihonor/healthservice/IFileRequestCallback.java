package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a callback interface of the vendor health app's device service (not in the first
 * commit). Same-process binders only.
 */
public interface IFileRequestCallback extends IInterface {
    void onResult(int code, String data) throws RemoteException;

    abstract class Stub extends Binder implements IFileRequestCallback {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IFileRequestCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFileRequestCallback asInterface(IBinder binder) {
            return binder == null ? null : (IFileRequestCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
