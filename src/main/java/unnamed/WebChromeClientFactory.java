package unnamed;

import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * Builds WebViewClientBase wrappers around chrome clients for a WebView. setWebView returns the
 * factory for chaining.
 */
public interface WebChromeClientFactory {


    /**
     * Create our own WebChromeClient.
     */
    WebViewClientBase createWebChromeClient(WebView webView, WebChromeDelegate
        webChromeClientBase);


    /**
     * Create a client for the given MiddlewareWebChromeBase.
     */
    WebViewClientBase createMiddlewareClient(WebView webView, MiddlewareWebChromeBase middlewareWebChromeBase);

    /**
     * Set the incoming WebView object.
     */
    WebChromeClientFactory setWebView(WebView webView);
}
