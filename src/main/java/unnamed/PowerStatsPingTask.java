/*
 * Runnable that passes its context, time and enabled flag to PowerStatsHelper.onPing, between the
 * NBS instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PowerStatsPingTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final Context context;
    final long time;
    final boolean enabled;

    public PowerStatsPingTask(Context context, long time, boolean enabled) {
        this.context = context;
        this.time = time;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Any Exception from onPing is logged at debug level and swallowed, so the post-run hook
        // still runs; an Error would propagate and skip it.
        try {
            PowerStatsHelper.onPing(this.context, this.time, this.enabled);
        } catch (Exception e) {
            AppLog.debug("PowerStatsSP onPing exception: " + e.getMessage());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
