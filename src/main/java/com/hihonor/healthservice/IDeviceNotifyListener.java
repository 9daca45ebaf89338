/*
 * Defines a one-method Binder callback that pushes notifications (a source string, an int type and
 * a message string) to a client. It is passed as the listener argument of
 * IDeviceManagerLite.registerDeviceNotifyListener. The client implements Stub. The other side
 * wraps the received binder with Stub.asInterface, so each onNotify call becomes a blocking
 * transaction whose reply carries only an exception marker. Default ignores every notification.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceNotifyListener extends IInterface {
    /**
     * Device notification callback
     */
    void onNotify(String source, int type, String message) throws RemoteException;

    class Default implements IDeviceNotifyListener {
        public void onNotify(String source, int type, String message) throws RemoteException {

        }

        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDeviceNotifyListener {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceNotifyListener";
        static final int TRANSACTION_onNotify = 1;

        public Stub() {
            this.attachInterface(this, "com.hihonor.healthservice.IDeviceNotifyListener");
        }

        public static IDeviceNotifyListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.hihonor.healthservice.IDeviceNotifyListener");
                return localInterface instanceof IDeviceNotifyListener ? (IDeviceNotifyListener) localInterface : new Proxy(binder);
            }
        }

        public static IDeviceNotifyListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Same rule as the device manager's version: only the first non-null impl is stored and
         * returns true, null returns false, and any call after a default exists throws.
         */
        public static boolean setDefaultImpl(IDeviceNotifyListener impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is TRANSACTION_onNotify and is tested first. The descriptor query is answered
            // next, and every other code goes to Binder.onTransact.
            if (code != 1) {
                // 1598968902 is the INTERFACE_TRANSACTION code
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.hihonor.healthservice.IDeviceNotifyListener");
                    return true;
                }
            } else {
                data.enforceInterface("com.hihonor.healthservice.IDeviceNotifyListener");
                // Java evaluates the three arguments left to right, so the reads follow the write
                // order in Proxy.onNotify: source, type, then message.
                this.onNotify(data.readString(), data.readInt(), data.readString());
                // Only the no-exception marker is written, because onNotify returns nothing.
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IDeviceNotifyListener {
            public static IDeviceNotifyListener sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.healthservice.IDeviceNotifyListener";
            }

            public void onNotify(String source, int type, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceNotifyListener");
                    data.writeString(source);
                    data.writeInt(type);
                    data.writeString(message);
                    // Flags 0 make this a two-way call, so the notifying side waits until the
                    // listener's onNotify returns.
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onNotify, data, reply, 0);
                    // If the call was delivered, or if no fallback exists, the reply's exception
                    // marker is checked and the method returns. Only an undelivered call with a
                    // default set is forwarded to that default.
                    if (transacted || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onNotify(source, type, message);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
