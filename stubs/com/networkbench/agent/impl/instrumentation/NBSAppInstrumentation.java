// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void attachBaseContextBeginIns(Context base) {
    }

    public static void attachBaseContextEndIns() {
    }

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void activityCreateBeginIns(Object activity) {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(Object activity) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityStartBeginIns(Object activity) {
    }

    public static void activityStartEndIns() {
    }

    public static void activityResumeBeginIns(Object activity) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStop(Object activity) {
    }
}
