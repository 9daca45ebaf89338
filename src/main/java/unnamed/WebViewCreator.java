package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** The article page's web view: a pooled one when the help SDK preloaded one, else a new one. */
public final class WebViewCreator {
    private WebViewCreator() {
    }

    public static WebView create(Context context) {
        return WebViewCacheHolder.acquireWebViewInternal(context);
    }
}
