/*
 * Defers a push-message hand-off. When the runnable runs, it passes the captured context and
 * intent to PushMessageHandler.b between NBS instrumentation begin and end calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.xiaomi.mipush.sdk.PushMessageHandler;

@NBSInstrumented
public final class PushMessageRunnable implements Runnable {
    /**
     * Marked transient, so this instrumentation handle is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final Context context;

    final Intent intent;

    public PushMessageRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        PushMessageHandler.b(this.context, this.intent);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
