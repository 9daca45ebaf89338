/*
 * Declares a binder interface for a health data service and, in Stub.Proxy2, the client side that
 * turns each call into a blocking binder transaction. Every proxy method runs the same steps in
 * order. It obtains a request and a reply parcel and writes the interface token, then the
 * arguments. It calls transact on the held remote binder with a fixed code, reads any exception
 * the service sent back, and recycles both parcels in a finally block. Codes 1 to 11 and the
 * argument order for each code form the wire contract with the receiving side, so both sides must
 * change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.health.provider.HealthDataDeleteRequest;
import com.health.provider.HealthDataInsertRequest;
import com.health.provider.HealthDataQueryRequest;
import com.health.provider.HealthDataUpdateRequest;
import com.health.provider.HealthMessageOption;

/**
 * Callback and listener arguments are written as strong binders, so the service can call back into
 * the caller's process after the method itself has returned.
 */
public interface IHealthDataManager extends IInterface {

    /**
     * Each method maps to one transaction code in Proxy2, and failures from the binder call or the
     * service reach the caller as thrown exceptions.
     */
    void registerCallback(int configType, RealTimeSubscriber subscriber) throws RemoteException;

    void registerListener(CallbackListener realTimeCallback) throws RemoteException;

    String getVersion() throws RemoteException;

    void cancelRequest(int requestId) throws RemoteException;

    void query(HealthDataQueryRequest request, HealthRemoteService.HealthRemoteCallbackStub callbackStub) throws RemoteException;

    void authorize(String packageName, String name, String secretKey) throws RemoteException;

    void subscribe(IHealthMessageEvent event) throws RemoteException;

    void subscribeMessage(HealthMessageOption healthMessageOption, IHealthMessageEvent event) throws RemoteException;

    void delete(HealthDataDeleteRequest request, DeleteCallback callback) throws RemoteException;

    void insert(HealthDataInsertRequest request, InsertCallback callback) throws RemoteException;

    void update(HealthDataUpdateRequest request, UpdateCallback callback) throws RemoteException;

    /**
     * Abstract Binder base that holds the shared flag constant and the nested proxy for callers
     * that only have a remote IBinder.
     */
    abstract class Stub extends Binder implements IHealthDataManager {

        /**
         * Used both as the transact flags and as the writeToParcel flags. As transact flags, zero
         * makes every call a blocking two-way transaction rather than one-way. As writeToParcel
         * flags, zero asks for plain serialization.
         */
        public static final int DEFAULT_RESULT = 0;

        /**
         * Wraps a remote IBinder fixed at construction. Its methods keep no other state and only
         * send through this binder.
         */
        public static final class Proxy2 implements IHealthDataManager {

            public final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped remote binder itself, not this proxy object.
                return this.remote;
            }

            @Override
            public final void authorize(String packageName, String appName, String secretKey) throws RemoteException {
                // Both parcels come from the framework pool and go back to it in the finally
                // block, even when transact or readException throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Holds the flags passed to transact, which are always zero here.
                int result = DEFAULT_RESULT;
                try {
                    // Every method writes this same descriptor first, so the receiver can reject a
                    // parcel meant for another interface.
                    request.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // The three strings go out in the order package name, app name, secret key,
                    // and the receiver of code 1 must read them in that order.
                    request.writeString(packageName);
                    request.writeString(appName);
                    request.writeString(secretKey);
                    // Code 1 selects authorize, and zero flags make the calling thread wait for
                    // the reply.
                    boolean b = this.remote.transact(1, request, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    // Rethrows an exception the service recorded in the reply header; when there
                    // is no error it only consumes that header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void insert(HealthDataInsertRequest request, InsertCallback insertCallback) throws RemoteException {
                Parcel request1 = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request1.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // The leading 1 is the non-null marker for the parcelable that follows. The
                    // request is then written unconditionally, so callers must pass a non-null
                    // request.
                    request1.writeInt(1);
                    request.writeToParcel(request1, result);
                    // The callback travels as a binder the service can call later; a null callback
                    // writes a null binder.
                    request1.writeStrongBinder(insertCallback);
                    // Code 2 is insert. Delete, update and query use codes 3, 4 and 5 with the
                    // same layout of marker, parcelable, then binder.
                    boolean b = this.remote.transact(2, request1, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request1.recycle();
                }
            }

            @Override
            public final void delete(HealthDataDeleteRequest request, DeleteCallback deleteCallback) throws RemoteException {
                Parcel request1 = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request1.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    request1.writeInt(1);
                    request.writeToParcel(request1, result);
                    request1.writeStrongBinder(deleteCallback);
                    // Code 3 has the same layout as insert; only the parcelable type and the
                    // callback type differ.
                    boolean b = this.remote.transact(3, request1, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request1.recycle();

                }
            }

            @Override
            public final void update(HealthDataUpdateRequest request, UpdateCallback updateCallback) throws RemoteException {
                Parcel request1 = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request1.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    request1.writeInt(1);
                    request.writeToParcel(request1, result);
                    request1.writeStrongBinder(updateCallback);
                    // Code 4 has the same layout again, so any change to the update request's
                    // writeToParcel must be mirrored on the receiving side.
                    boolean b = this.remote.transact(4, request1, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request1.recycle();
                }
            }

            @Override
            public final void query(HealthDataQueryRequest request, HealthRemoteService.HealthRemoteCallbackStub wh) throws RemoteException {
                Parcel request1 = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request1.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    request1.writeInt(1);
                    request.writeToParcel(request1, result);
                    // Only the exception header is read from the reply, so any query result has to
                    // arrive through this callback binder.
                    request1.writeStrongBinder(wh);
                    boolean b = this.remote.transact(5, request1, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request1.recycle();
                }
            }

            @Override
            public final void registerCallback(int type, RealTimeSubscriber callback) throws RemoteException {
                // parcel is the outgoing request and parcel2 the reply.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    parcel.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // Code 6 takes the type as a plain int followed by the subscriber binder, with
                    // no parcelable marker.
                    parcel.writeInt(type);
                    parcel.writeStrongBinder(callback);
                    boolean isTransactSucceeded = this.remote.transact(6, parcel, parcel2, result);
                    if (!isTransactSucceeded) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void cancelRequest(int requestId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                int result = DEFAULT_RESULT;

                try {
                    parcel.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    parcel.writeInt(requestId);
                    // A null binder slot follows the id, so code 7 carries an int and then a
                    // binder, the same shape as registerCallback.
                    parcel.writeStrongBinder(null);
                    boolean isTransactSucceeded = this.remote.transact(7, parcel, parcel2, result);
                    if (!isTransactSucceeded) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void registerListener(CallbackListener realTimeCallback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // Code 8 carries only the listener binder after the token.
                    request.writeStrongBinder(realTimeCallback);
                    boolean b = this.remote.transact(8, request, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void subscribeMessage(HealthMessageOption healthMessageOption, IHealthMessageEvent event) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // Marker 1 precedes the option parcelable. healthMessageOption must be
                    // non-null, because writeToParcel is called on it directly.
                    request.writeInt(1);
                    healthMessageOption.writeToParcel(request, result);
                    // A non-null event must be an IHealthMessageEvent.Stub, or the cast throws
                    // ClassCastException before anything is sent. A null event writes a null
                    // binder.
                    request.writeStrongBinder(event != null ? (IHealthMessageEvent.Stub) event : null);
                    boolean b = this.remote.transact(9, request, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void subscribe(IHealthMessageEvent event) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    request.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // Follows the same cast rule as subscribeMessage, and code 10 carries only
                    // this binder.
                    request.writeStrongBinder(event != null ? (IHealthMessageEvent.Stub) event : null);
                    boolean b = this.remote.transact(10, request, reply, result);
                    if (!b) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                int result = DEFAULT_RESULT;
                try {
                    parcel.writeInterfaceToken("com.health.provider.IHealthDataManager");
                    // Code 11 carries nothing beyond the interface token.
                    boolean isTransactSucceeded = this.remote.transact(11, parcel, parcel2, result);
                    if (!isTransactSucceeded) {
                        int defaultResult = DEFAULT_RESULT;
                    }
                    parcel2.readException();
                    // The version string follows the exception header in the reply. readString
                    // returns a Java String, so the value stays valid after the parcels are
                    // recycled in finally.
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
