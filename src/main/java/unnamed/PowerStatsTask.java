/*
 * Runnable that passes its context, timestamp and first-fetch flag to PowerStatsHelper.recordPong,
 * with NBS instrumentation around the run.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PowerStatsTask
implements Runnable {
    final Context context;
    final long currentTime;
    final boolean firstFetch;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public PowerStatsTask(Context context, long l, boolean bl) {
        this.context = context;
        this.currentTime = l;
        this.firstFetch = bl;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            PowerStatsHelper.recordPong(this.context, this.currentTime, this.firstFetch);
        }
        catch (Exception exception) {
            PushLogger.debug("PowerStatsSP onPong exception: " + exception.getMessage());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
