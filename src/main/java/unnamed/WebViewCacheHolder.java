/*
 * Hands out WebViews from a static stack pool, taking the most recently pushed one and creating a
 * new one when the pool is empty.
 */
package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;
import android.webkit.WebView;

import java.util.Stack;

public final class WebViewCacheHolder {
    public static Context appContext;
    public static final Stack<WebView> webViewPool = new Stack<>();
    public static boolean initialized = false;

    public static WebView acquireWebViewInternal(Context context) {
        if (webViewPool.isEmpty()) {
            Log.i("WebViewCacheHolder_Tag", "acquireWebViewInternal isEmpty,new WebView");
            // A fresh view is built directly on the given context, with no wrapper around it.
            return new WebView(context);
        }
        WebView webView = webViewPool.pop();
        // rebind the pooled view to the caller's context
        Context viewContext = webView.getContext();
        // Only views built on a MutableContextWrapper can be rebound; others keep the context they
        // were created with.
        if (viewContext instanceof MutableContextWrapper) {
            ((MutableContextWrapper) viewContext).setBaseContext(context);
        }
        Log.i("WebViewCacheHolder_Tag", "acquireWebViewInternal success,webView.hashcode:" + webView.hashCode());
        return webView;
    }
}
