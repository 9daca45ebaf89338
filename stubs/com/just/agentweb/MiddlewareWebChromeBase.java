/*
 * STAND-IN for AgentWeb's middleware chrome client (io.github.justson:agentweb-core, not served).
 */
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
