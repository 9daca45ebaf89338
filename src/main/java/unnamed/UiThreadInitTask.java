/*
 * Lazily sets the host's instance to the shared ChoreographerHolder, then runs an optional
 * follow-up. Creation and assignment happen under the LazySingletonHost class lock, so runs of
 * this task do not race each other.
 */
package unnamed;

import com.facebook.react.bridge.UiThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class UiThreadInitTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final LazySingletonHost host;
    final Runnable runnable;

    public UiThreadInitTask(LazySingletonHost lazySingletonHost, Runnable runnable) {
        this.host = lazySingletonHost;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            synchronized (LazySingletonHost.class) {
                // The UI-thread assertion fires only while the host is still empty, so only the
                // first initialisation must happen on the UI thread.
                if (this.host.instance == null) {
                    UiThreadUtil.assertOnUiThread();
                    if (ChoreographerHolder.instance == null) {
                        ChoreographerHolder.instance = new ChoreographerHolder();
                    }
                    this.host.instance = ChoreographerHolder.instance;
                }
            }
        } catch (RuntimeException | Error e) {
            // The exit hook is still called before a failure from initialisation is rethrown.
            NBSRunnableInstrumentation.sufRunMethod(this);
            throw e;
        }
        // The follow-up runs after the lock is released.
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
