// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// bytecode-instrumentation hooks. Hooks that wrap a real call make that call; the rest record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** The agent's WebViewClient base: a plain WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
