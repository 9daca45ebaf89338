/*
 * Defines a Binder interface for working with a connected device: sending commands synchronously
 * or with a callback, uploading and downloading files, uploading a watch face, cancelling
 * transfers, and registering a notification listener. A client passes its IBinder to
 * Stub.asInterface and gets either the local object or a Proxy. The Proxy flattens each argument
 * into a Parcel, sends it under a numeric transaction code, and reads an exception marker and then
 * the result from the reply. On the other side, Stub.onTransact reads the same fields in the same
 * order, calls the implementation and writes the result back. Default answers every call with 0 or
 * null.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IDeviceManagerLite extends IInterface {
    /**
     * Cancel file upload and download tasks
     */
    int cancelFileRequest(String clientId, int type) throws RemoteException;

    /**
     * File download task
     */
    int downloadFile(String clientId, int type, FileRequest request, IFileRequestCallback callback) throws RemoteException;

    /**
     * Send command to the device, result delivered through the callback
     */
    int postDeviceCmd(String clientId, int type, String command, IDeviceResponseCallback callback) throws RemoteException;

    /**
     * Register listener for device notifications
     */
    int registerDeviceNotifyListener(String clientId, String param, IDeviceNotifyListener listener) throws RemoteException;

    /**
     * Send command to the device, return result synchronously
     */
    String sendDeviceCmd(String clientId, int type, String command) throws RemoteException;

    /**
     * Remove listener
     */
    int unregisterDeviceNotifyListener(String clientId) throws RemoteException;

    /**
     * File upload task
     */
    int uploadFile(String clientId, int type, List<FileRequest> requests, String param, IFileRequestCallback callback) throws RemoteException;

    /**
     * Upload watch face
     */
    int uploadWatchFaceTask(String clientId, UploadWatchFaceRequest request, IUploadWatchFaceCallback callback) throws RemoteException;

    /**
     * Inert implementation with no remote side: every int method returns 0 and sendDeviceCmd and
     * asBinder return null. It fits Stub.setDefaultImpl, which Proxy uses when a transaction is
     * not delivered.
     */
    class Default implements IDeviceManagerLite {
        public int cancelFileRequest(String clientId, int type) throws RemoteException {
            return 0;
        }

        public int downloadFile(String clientId, int type, FileRequest request, IFileRequestCallback callback) throws RemoteException {
            return 0;
        }

        public int postDeviceCmd(String clientId, int type, String command, IDeviceResponseCallback callback) throws RemoteException {
            return 0;
        }

        public int registerDeviceNotifyListener(String clientId, String param, IDeviceNotifyListener listener) throws RemoteException {
            return 0;
        }

        public String sendDeviceCmd(String clientId, int type, String command) throws RemoteException {
            return null;
        }

        public int unregisterDeviceNotifyListener(String clientId) throws RemoteException {
            return 0;
        }

        public int uploadFile(String clientId, int type, List<FileRequest> requests, String param, IFileRequestCallback callback) throws RemoteException {
            return 0;
        }

        public int uploadWatchFaceTask(String clientId, UploadWatchFaceRequest request, IUploadWatchFaceCallback callback) throws RemoteException {
            return 0;
        }

        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDeviceManagerLite {
        /**
         * Interface token. Proxy writes it first in every request and onTransact checks it with
         * enforceInterface, which rejects a Parcel that carries a different token.
         */
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceManagerLite";
        /**
         * Proxy and onTransact share these codes. The numbers, not the declaration order, identify
         * each method on the wire, so both sides must use the same values; for example,
         * cancelFileRequest is sent as 7 and uploadWatchFaceTask as 8.
         */
        static final int TRANSACTION_cancelFileRequest = 7;
        static final int TRANSACTION_downloadFile = 6;
        static final int TRANSACTION_postDeviceCmd = 4;
        static final int TRANSACTION_registerDeviceNotifyListener = 2;
        static final int TRANSACTION_sendDeviceCmd = 3;
        static final int TRANSACTION_unregisterDeviceNotifyListener = 1;
        static final int TRANSACTION_uploadFile = 5;
        static final int TRANSACTION_uploadWatchFaceTask = 8;

        public Stub() {
            // Registers this object as the local implementation for the descriptor, so asInterface
            // in the same process returns the object itself instead of a Proxy.
            this.attachInterface(this, "com.hihonor.healthservice.IDeviceManagerLite");
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is returned as is,
         * and any other binder is wrapped in a new Proxy on every call.
         */
        public static IDeviceManagerLite asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.hihonor.healthservice.IDeviceManagerLite");
                return localInterface instanceof IDeviceManagerLite ? (IDeviceManagerLite) localInterface : new Proxy(binder);
            }
        }

        public static IDeviceManagerLite getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null impl is stored, and that call returns true. A null impl while no
         * default exists returns false and changes nothing. Once a default is set, any further
         * call throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(IDeviceManagerLite impl) {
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

        /**
         * Returns the object itself, so an implementation can be sent as a binder inside another
         * call's Parcel.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the exact order the matching Proxy
         * method wrote them, calls the implementation, and writes a no-exception marker before the
         * result. Once a case is chosen, code holds the type argument and then the int result. For
         * example, downloadFile with type 3 sets code to 3 and then to the returned status.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the INTERFACE_TRANSACTION code
            if (code != 1598968902) {
                // These stay null when the sender wrote a 0 presence flag instead of a Parcelable.
                FileRequest fileRequest = null;
                UploadWatchFaceRequest watchFaceRequest = null;
                switch (code) {
                    case TRANSACTION_cancelFileRequest:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        code = this.cancelFileRequest(data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_downloadFile:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String downloadClientId = data.readString();
                        code = data.readInt();
                        // Presence flag from Proxy.downloadFile: 1 means FileRequest fields
                        // follow. With 0, no fields follow and the implementation receives a null
                        // request.
                        if (data.readInt() != 0) {
                            fileRequest = FileRequest.CREATOR.createFromParcel(data);
                        }

                        // The callback arrives as a binder. Stub.asInterface turns it into a
                        // Proxy, or into the local object within one process, so the
                        // implementation can call back; a null binder gives a null callback.
                        code = this.downloadFile(downloadClientId, code, fileRequest, IFileRequestCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_uploadFile:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String uploadClientId = data.readString();
                        code = data.readInt();
                        // Reads the count and elements written by writeTypedList; a list sent as
                        // null (count -1) comes back as null and is passed on as null.
                        List<FileRequest> requests = data.createTypedArrayList(FileRequest.CREATOR);
                        String uploadParam = data.readString();
                        IFileRequestCallback uploadCallback = IFileRequestCallback.Stub.asInterface(data.readStrongBinder());
                        code = this.uploadFile(uploadClientId, code, requests, uploadParam, uploadCallback);
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_postDeviceCmd:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String postClientId = data.readString();
                        code = data.readInt();
                        String postCommand = data.readString();
                        IDeviceResponseCallback responseCallback = IDeviceResponseCallback.Stub.asInterface(data.readStrongBinder());
                        code = this.postDeviceCmd(postClientId, code, postCommand, responseCallback);
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_sendDeviceCmd:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String sendClientId = data.readString();
                        code = data.readInt();
                        String sendCommand = data.readString();
                        String sendResult = this.sendDeviceCmd(sendClientId, code, sendCommand);
                        reply.writeNoException();
                        // The only method with a String result; a null returned by the
                        // implementation is written as null and read back as null by
                        // Proxy.sendDeviceCmd.
                        reply.writeString(sendResult);
                        return true;
                    case TRANSACTION_registerDeviceNotifyListener:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String registerClientId = data.readString();
                        String registerParam = data.readString();
                        IDeviceNotifyListener notifyListener = IDeviceNotifyListener.Stub.asInterface(data.readStrongBinder());
                        code = this.registerDeviceNotifyListener(registerClientId, registerParam, notifyListener);
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_unregisterDeviceNotifyListener:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        code = this.unregisterDeviceNotifyListener(data.readString());
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_uploadWatchFaceTask:
                        data.enforceInterface("com.hihonor.healthservice.IDeviceManagerLite");
                        String watchFaceClientId = data.readString();
                        // Same presence flag as in downloadFile: nonzero means
                        // UploadWatchFaceRequest fields follow, otherwise the request stays null.
                        if (data.readInt() != 0) {
                            watchFaceRequest = UploadWatchFaceRequest.CREATOR.createFromParcel(data);
                        }

                        IUploadWatchFaceCallback watchFaceCallback = IUploadWatchFaceCallback.Stub.asInterface(data.readStrongBinder());
                        code = this.uploadWatchFaceTask(watchFaceClientId, watchFaceRequest, watchFaceCallback);
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    default:
                        // Binder.onTransact handles the remaining system codes and returns false
                        // for any code it does not know.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.healthservice.IDeviceManagerLite");
                return true;
            }
        }

        /**
         * Client-side object for a remote implementation. Each method writes into a freshly
         * obtained Parcel and calls transact with flags 0, a two-way call that blocks until the
         * reply arrives. Both Parcels are recycled in finally, on the normal, fallback and
         * exception paths alike.
         */
        public static class Proxy implements IDeviceManagerLite {
            /**
             * Static fallback that every Proxy of this interface shares; it is set only through
             * Stub.setDefaultImpl and is consulted only when transact returns false.
             */
            public static IDeviceManagerLite sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int cancelFileRequest(String clientId, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeInt(type);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_cancelFileRequest, data, reply, 0);
                    // transact returns false when the remote side did not handle the code. Only in
                    // that case, and only when a default is set, is the call answered locally, and
                    // the reply Parcel is never read.
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().cancelFileRequest(clientId, type);
                        return result;
                    }

                    // readException rethrows any exception the remote side recorded in place of
                    // the no-exception marker, so the result is read only after a clean marker.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int downloadFile(String clientId, int type, FileRequest request, IFileRequestCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeInt(type);
                    // The presence flag comes before the fields, matching the check in onTransact.
                    // For example, a null request is sent as a single 0, with no FileRequest
                    // fields after it.
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    // A null callback goes out as a null binder, which onTransact turns back into
                    // a null callback.
                    data.writeStrongBinder(callbackBinder);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_downloadFile, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().downloadFile(clientId, type, request, callback);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.healthservice.IDeviceManagerLite";
            }

            public int postDeviceCmd(String clientId, int type, String command, IDeviceResponseCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeInt(type);
                    data.writeString(command);
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_postDeviceCmd, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().postDeviceCmd(clientId, type, command, callback);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int registerDeviceNotifyListener(String clientId, String param, IDeviceNotifyListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeString(param);
                    IBinder listenerBinder;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    data.writeStrongBinder(listenerBinder);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_registerDeviceNotifyListener, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().registerDeviceNotifyListener(clientId, param, listener);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String sendDeviceCmd(String clientId, int type, String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeInt(type);
                    data.writeString(command);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_sendDeviceCmd, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().sendDeviceCmd(clientId, type, command);
                        return result;
                    }

                    reply.readException();
                    // Reads the string that onTransact wrote after the marker; it can be null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int unregisterDeviceNotifyListener(String clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_unregisterDeviceNotifyListener, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().unregisterDeviceNotifyListener(clientId);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int uploadFile(String clientId, int type, List<FileRequest> requests, String param, IFileRequestCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    data.writeInt(type);
                    // Writes the element count and then each FileRequest through writeToParcel, or
                    // -1 for a null list; onTransact reads it with createTypedArrayList.
                    data.writeTypedList(requests);
                    data.writeString(param);
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_uploadFile, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().uploadFile(clientId, type, requests, param, callback);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int uploadWatchFaceTask(String clientId, UploadWatchFaceRequest request, IUploadWatchFaceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.hihonor.healthservice.IDeviceManagerLite");
                    data.writeString(clientId);
                    // Presence flag and then the request fields, read back by the matching check
                    // in onTransact.
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_uploadWatchFaceTask, data, reply, 0);
                    if (!transacted && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().uploadWatchFaceTask(clientId, request, callback);
                        return result;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
