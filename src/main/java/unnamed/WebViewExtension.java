/*
 * Declares hooks for setting up a WebView, deciding on cookie reloads and validating URLs.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewExtension {
    void initWebTYun(WebView webView, int i);

    boolean isReloadCookie(String str, WebView webView);

    boolean isUrlValidate(String str, boolean z);
}
