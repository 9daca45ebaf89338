/*
 * STAND-IN for AgentWeb's chrome client base (io.github.justson:agentweb-core, not served): the
 * platform client, which the app's chrome client extends.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
