/*
 * Runs later to record one disconnection event. Each value is captured at construction and then
 * passed to DisconnectStatsSP.onDisconnection. An Exception from that call is logged through
 * AppLog instead of being propagated. The run method is wrapped in NBS instrumentation pre/post
 * hooks.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class DisconnectStatsTask implements Runnable {
    /**
     * Instrumentation handle. It is transient, so it is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final boolean flag;
    final String name;
    final Context context;
    final long durationMillis;

    final int count;
    final long time;
    final int code;
    final String message;
    final int type;

    /**
     * Only stores its arguments. Note that name comes before flag here, in a different order from
     * the field declarations.
     */
    public DisconnectStatsTask(Context context, String name, boolean flag, long durationMillis, int count, long time, int code, String message, int type) {
        this.context = context;
        this.name = name;
        this.flag = flag;
        this.durationMillis = durationMillis;
        this.count = count;
        this.time = time;
        this.code = code;
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        // The pre and post hooks bracket the reporting call. Because Exception is caught, the post
        // hook still runs after a failed report.
        NBSRunnableInstrumentation.preRunMethod(DisconnectStatsTask.this);
        try {
            DisconnectStatsSP.onDisconnection(context, name, flag, durationMillis, count, time, code, message, type);
        } catch (Exception e) {
            AppLog.debug("DisconnectStatsSP onDisconnection exception: " + e.getMessage());
        }

        NBSRunnableInstrumentation.sufRunMethod(DisconnectStatsTask.this);
    }
}
