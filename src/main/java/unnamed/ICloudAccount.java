/*
 * Client side of a Binder account service: Proxy2 wraps a remote IBinder and turns each interface
 * call into one synchronous transaction. Each proxy method writes the interface descriptor, then
 * its arguments in parameter order. A Bundle is encoded as a presence int followed by its
 * contents, and the callback as a strong binder. The method then sends the parcel under its Stub
 * code, rethrows any exception found in the reply, and recycles both parcels in a finally block.
 */
package unnamed;

import android.os.IInterface;

/**
 * Client and Binder-side contract for the account service. Every method passes an HnIDCallback
 * and returns nothing, so results can only come back through the callback.
 */
public interface ICloudAccount extends IInterface {

  /**
   * The service must read arguments in exactly the order the proxy writes them, since a parcel
   * carries no field names.
   */
  public abstract void requestAccountInfo(
      java.lang.String packageName,
      int appId,
      java.lang.String serviceId,
      android.os.Bundle bundle,
      HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestAuth(
      java.lang.String packageName,
      android.os.Bundle bundle,
      HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestAuthInfo(
      java.lang.String packageName, int appId, android.os.Bundle bundle, HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestAgreement(
      java.lang.String packageName, int appId, android.os.Bundle bundle, HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestLogout(java.lang.String packageName, HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestSignIn(
      java.lang.String packageName,
      java.lang.String scopes,
      android.os.Bundle bundle,
      HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestToken(
      java.lang.String clientId,
      java.lang.String packageName,
      java.lang.String scopes,
      HnIDCallback callback)
      throws android.os.RemoteException;

  public abstract void requestPermission(
      java.lang.String scopes, java.lang.String packageName, HnIDCallback callback)
      throws android.os.RemoteException;

  /**
   * Holds the transaction codes and the descriptor that Proxy2 uses, so that each request travels
   * under a fixed code.
   */
  public static abstract class Stub extends android.os.Binder implements ICloudAccount {

    /**
     * Each constant is the code passed to transact; a service that dispatches on these codes must
     * use the same numbers.
     */
    static final int TRANSACTION_requestAccountInfo = 7;
    static final int TRANSACTION_requestAuth = 1;
    static final int TRANSACTION_requestAuthInfo = 8;
    static final int TRANSACTION_requestAgreement = 6;
    static final int TRANSACTION_requestSignIn = 3;
    static final int TRANSACTION_requestToken = 2;
    static final int TRANSACTION_requestPermission = 9;
    static final int TRANSACTION_requestLogout = 5;
    /**
     * Written first into every request parcel as the interface token, which lets the receiving
     * side check that the caller targets this interface.
     */
    private static final java.lang.String DESCRIPTOR =
        "com.hihonor.cloudservice.ICloudAccount";

    // read when the remote side does not handle a transaction
    public static final int FALLBACK_MARKER;

    static {
      FALLBACK_MARKER = 0;
    }

    /**
     * Caller-side implementation. Each method blocks in transact until the remote returns, and
     * nothing comes back except through the callback or a thrown exception.
     */
    public static final class Proxy2
        implements ICloudAccount {

      /**
       * Binder for the remote service; every call goes through its transact.
       */
      public final android.os.IBinder remote;

      public Proxy2(android.os.IBinder remote) {
        this.remote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      /**
       * Sends packageName, the optional Bundle and the callback under code 1; the other methods
       * repeat this shape with different arguments.
       */
      public void requestAuth(
          java.lang.String packageName,
          android.os.Bundle bundle,
          HnIDCallback callback)
          throws android.os.RemoteException {
        // Both parcels come from the pool and are returned in the finally block, even when writing
        // or transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The interface token must be the first thing written, so the receiver can check it
          // before reading any arguments.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          // The int tells the reader whether a Bundle follows: 1 means its contents are written
          // next, and 0 means null with nothing more written.
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // The callback must be an HnIDCallback.HnIDCallbackStub or null; any other implementation fails
          // with ClassCastException before anything is sent. Null writes a null binder.
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          // Flags 0 make this a two-way call that waits for the reply. A false return raises
          // nothing here, and the method still goes on to read the reply.
          boolean _status = remote.transact(Stub.TRANSACTION_requestAuth, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          // Rethrows an exception that the service wrote into the reply; a reply without one
          // returns normally.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Writes three strings in the order clientId, packageName, scopes, then the callback; there
       * is no Bundle and no presence flag.
       */
      public void requestToken(
          java.lang.String clientId,
          java.lang.String packageName,
          java.lang.String scopes,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeString(packageName);
          _data.writeString(scopes);
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestToken, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Packs packageName and scopes, then the optional Bundle and the callback, and sends them
       * under code 3.
       */
      public void requestSignIn(
          java.lang.String packageName,
          java.lang.String scopes,
          android.os.Bundle bundle,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(scopes);
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestSignIn, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * The smallest request: only the package name and the callback are written.
       */
      public void requestLogout(java.lang.String packageName, HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestLogout, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * appId goes between the package name and the Bundle flag, so the receiver must read an int
       * in that slot.
       */
      public void requestAgreement(
          java.lang.String packageName,
          int appId,
          android.os.Bundle bundle,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(appId);
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestAgreement, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Writes clientId, the int parameter named packageName, then userId, the Bundle flag and
       * contents, and the callback, all under code 7.
       */
      public void requestAccountInfo(
          java.lang.String clientId,
          int packageName,
          java.lang.String userId,
          android.os.Bundle bundle,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeInt(packageName);
          _data.writeString(userId);
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestAccountInfo, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Same layout as requestAgreement (string, int, optional Bundle, callback), but sent under
       * code 8.
       */
      public void requestAuthInfo(
          java.lang.String packageName,
          int userId,
          android.os.Bundle bundle,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(userId);
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestAuthInfo, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * scopes is written ahead of packageName here, so the receiver must read the two strings in
       * that order.
       */
      public void requestPermission(
          java.lang.String scopes,
          java.lang.String packageName,
          HnIDCallback callback)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(scopes);
          _data.writeString(packageName);
          _data.writeStrongBinder((( callback != null) ? (HnIDCallback.HnIDCallbackStub) callback : null));
          boolean _status = remote.transact(Stub.TRANSACTION_requestPermission, _data, _reply, 0);
          if (!_status) {
            int marker = Stub.FALLBACK_MARKER;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
