/*
 * Runnable that checks network reachability and reports the result. It probes one fixed host first
 * and then the configured hosts. It then sends a report of the channel stats counter type, with
 * state 1 when any probe succeeded and 2 when none did.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public final class NetworkCheckTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final List<String> hosts;
    final boolean requireAll;

    public NetworkCheckTask(List<String> list, boolean z) {
        this.hosts = list;
        this.requireAll = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        boolean isReachable = NetworkProbe.isReachable("www.baidu.com:80");
        Iterator<String> it = this.hosts.iterator();
        int i;
        // keeps probing until a host is reachable, or through all hosts when requireAll is set
        do {
            boolean hasNext = it.hasNext();
            i = 1;
            if (!hasNext) {
                break;
            }
            String next = it.next();
            // isReachable stays true once set, and the short-circuit skips later probes, so with
            // requireAll the loop still walks the remaining hosts but probes none of them.
            if (!isReachable && !NetworkProbe.isReachable(next)) {
                isReachable = false;
            } else {
                isReachable = true;
            }
        } while (!isReachable || this.requireAll);
        // For example, an unreachable fixed host and an empty host list give state 2.
        int state = !isReachable ? 2 : i;
        int level = ReportConfig.level;
        ReportManager reportManager = ReportManager.Holder.INSTANCE;
        ReportBuilder newBuilder = reportManager.newBuilder();
        newBuilder.setType(ErrorCode.CHANNEL_STATS_COUNTER.getCode());
        newBuilder.setState(state);
        reportManager.report(newBuilder);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
