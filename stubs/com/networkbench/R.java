// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
// The agent's R ids that the code looks views up with are the platform's, AppCompat's and the app's ids.
package com.networkbench;

public final class R {
    public static final class id {
        public static final int home = com.dorbebex.research.R.id.home;
        public static final int buttonPanel = com.dorbebex.research.R.id.buttonPanel;
        public static final int message = android.R.id.message;
        public static final int action_bar_container = androidx.appcompat.R.id.action_bar_container;
        public static final int search_src_text = androidx.appcompat.R.id.search_src_text;
    }
}
