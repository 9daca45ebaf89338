/*
 * A RemoteCaller built with a null target; its send ignores the code and event and only fires the
 * instrumentation enter and exit hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class EmptyCallback extends RemoteCaller {
    @Override
    public final void send(int i, EventArgs eventArgs) {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public EmptyCallback() {
        super(null);
    }
}
