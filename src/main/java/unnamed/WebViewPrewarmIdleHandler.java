/*
 * Idle-time hook that keeps one ready WebView in a shared pool. When the message queue goes idle
 * and the pool is empty, it builds a WebView on a mutable wrapper around the app context and
 * pushes it onto the pool.
 */
package unnamed;

import android.content.MutableContextWrapper;
import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

import java.util.Stack;

/**
 * WebView预热Handler
 */
public final class WebViewPrewarmIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        try {
            Stack<WebView> pool = WebViewCacheHolder.webViewPool;
            Log.i("initWebView Cache Size:", pool.size() + "");
            // The pool counts as empty below size 1, so each pass creates at most one WebView.
            if (pool.size() < 1) {
                // A MutableContextWrapper lets the base context be swapped later without
                // rebuilding the WebView.
                MutableContextWrapper ctxMutable = new MutableContextWrapper(WebViewCacheHolder.appContext);
                //预初始化WebView
                WebView webView = new WebView(ctxMutable);
                //添加到资源缓存
                WebViewCacheHolder.webViewPool.push(webView);
                //If queueIdle() returns true, it means you want to keep receiving idle requests.
                return false;
            }
        } catch (Throwable e) {
            Log.i("initWebView error ", e + "");
            String message = e.getMessage();
            // If creation fails because no WebView package is installed, returning false removes
            // the handler. Other errors return true, so it tries again on the next idle.
            return message == null || !message.contains("MissingWebViewPackageException");
        }
        // A pool that is not empty also returns false, which removes the handler.
        return false;
    }
}
