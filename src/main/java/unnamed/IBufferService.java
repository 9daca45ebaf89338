/*
 * Binder interface with one call that hands a DataBuffer to the remote side.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

public interface IBufferService extends IInterface {

    void transfer(DataBuffer request) throws RemoteException;
}
