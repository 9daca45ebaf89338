// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view) {
    }

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventExit() {
    }

    public static void onKeyDownAction(int keyCode) {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item) {
    }

    public static void onOptionsItemSelectedExit() {
    }

    public static void setRowTagForList(Object holder, int position) {
    }
}
