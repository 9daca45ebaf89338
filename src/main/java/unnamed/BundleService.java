/*
 * Binder interface that sends a Bundle together with a BundleCallback; calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleService extends IInterface {
   void sendBundle(Bundle bundle, BundleCallback callback) throws RemoteException;
}
