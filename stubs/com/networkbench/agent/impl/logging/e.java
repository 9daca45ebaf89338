// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
// The agent's internal logger (obfuscated name e): a() writes a line to android.util.Log.
package com.networkbench.agent.impl.logging;

public class e {
    public void a(String message) {
        android.util.Log.i("NBSAgent", message);
    }
}
