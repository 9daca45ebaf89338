// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/** Builds plain OkHttp clients. */
public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    /** Builds the client from the caller's builder. */
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }
}
