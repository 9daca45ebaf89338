/*
 * Client-side binder proxy. notifyCallback writes the interface token, the event code and the
 * callback binder into a parcel. It then makes transaction 1 on the remote binder and rethrows any
 * exception the remote side wrote to the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackProxy implements RemoteCallbackInterface1 {
    public final IBinder remote;

    public RemoteCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void notifyCallback(ModuleBinder callback, int event)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
            data.writeInt(event);
            data.writeStrongBinder(callback);

            // Flag 0 makes a blocking two-way call; readException has to follow it for a remote
            // failure to surface here as an exception.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled in finally, even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
