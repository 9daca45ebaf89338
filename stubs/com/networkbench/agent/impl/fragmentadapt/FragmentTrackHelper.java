// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.fragmentadapt;

import android.os.Bundle;
import android.view.View;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
