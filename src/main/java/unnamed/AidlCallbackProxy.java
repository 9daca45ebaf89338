/*
 * Client-side proxy that sends a DataBuffer to a remote binder as a one-way transaction. asBinder
 * exposes the wrapped binder, and transfer builds, sends and recycles a fresh Parcel on every
 * call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class AidlCallbackProxy implements IBufferService
{

    public final IBinder binder;

    /**
	 * 构造
	 * @param binder binder
	 */
    public AidlCallbackProxy(IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.binder;
    }

    @Override
    public final void transfer(DataBuffer data) throws RemoteException
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        Parcel sourceParcel = Parcel.obtain();
        try
        {
            sourceParcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLCallback");
            // The 1 written before the buffer follows the convention of generated AIDL stubs for a
            // non-null parcelable argument, so the receiving side reads it before unpacking the
            // DataBuffer.
            sourceParcel.writeInt(1);
            data.writeToParcel(sourceParcel, 0);
            // 单向调用，不等待回复
            this.binder.transact(1, sourceParcel, null, 1);
        }
        finally
        {
            sourceParcel.recycle();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
