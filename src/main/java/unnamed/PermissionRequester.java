/*
 * Runnable that asks an activity to request every permission in the helper's denied list, using
 * request code 1. Instrumentation hooks run before and after the request.
 */
package unnamed;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PermissionRequester implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final UtilsTransActivity activity;

    public PermissionRequester(final UtilsTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The list is turned into an array when run executes, so it holds the permissions denied
        // by then, not at construction.
        activity.requestPermissions((String[]) PermissionHelper.instance.deniedPermissions.toArray(new String[0]), 1);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
