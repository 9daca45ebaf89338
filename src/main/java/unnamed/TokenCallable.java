/*
 * A Callable that, when run, tells the host's dispatcher that a task completed and then has the
 * host's runner start the next one, returning null. The work is wrapped in NBS instrumentation
 * pre-run and post-run hooks in both call and callInner, so one call nests two pairs of hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

// The task body is wrapped by the NBS instrumentation hooks.
@NBSInstrumented
public final class TokenCallable implements Callable {
    final Object token;
    final TaskHost host;
    /**
     * Transient, so Java serialization skips the instrumentation handler.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Void result = callInner();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    public Void callInner() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // Completion is reported before the next task starts, and the runner is cast to
            // TaskRunner, so any other runner type throws ClassCastException.
            this.host.dispatcher.dispatchCompleted();
            ((TaskRunner) this.host.runner).runNext();
        } catch (Throwable e) {
            try {
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw e;
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    public TokenCallable(TaskHost taskHost, Object obj) {
        this.host = taskHost;
        this.token = obj;
    }
}
