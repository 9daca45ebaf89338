// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
