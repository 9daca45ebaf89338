package unnamed

import android.content.MutableContextWrapper
import android.os.MessageQueue
import android.webkit.WebView

/** Once the main thread is idle, puts one WebView into the help pages' pool, so their first page opens faster. */
class WebViewPreloadHandler : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (WebViewCacheHolder.webViewPool.isEmpty()) {
            WebViewCacheHolder.webViewPool.push(WebView(MutableContextWrapper(WebViewCacheHolder.appContext)))
        }
        return false
    }
}
