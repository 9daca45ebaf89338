// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

/** The agent's per-runnable trace record; instrumented runnables hold one. */
public class NBSRunnableInspect {
    public NBSRunnableInspect() {
    }
}
