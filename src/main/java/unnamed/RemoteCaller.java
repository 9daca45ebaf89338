/*
 * Packs an event payload and an empty result placeholder into a DataBuffer and hands it to the
 * bound service. The buffer type defaults to "void" and the version to 1.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class RemoteCaller
{
    public IBufferService service = null;
    public String bufferType = "void";
    public int version = 1;

    public RemoteCaller(IBufferService service)
    {
        this.service = service;
    }

    public void send(int requestID, EventArgs payload)
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        DataBuffer buffer = new DataBuffer(bufferType, version);
        if (payload != null)
        {
            // The payload's class name is stored alongside its bundle; a null payload leaves both
            // unset.
            buffer.b = payload.getClass().getName();
            Bundle payloadBundle = new Bundle();
            FileUtils.writeToBundle(payloadBundle, payload);
            buffer.d = payloadBundle;
        }
        EmptyResult result = new EmptyResult();
        Bundle helperBundle = new Bundle();
        FileUtils.writeToBundle(helperBundle, result);
        buffer.c = (helperBundle);

        try
        {
            // Any exception from transfer is caught and dropped, so send returns normally and the
            // closing instrumentation hook still runs.
            this.service.transfer(buffer);
        }
        catch (Exception e)
        {

        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
