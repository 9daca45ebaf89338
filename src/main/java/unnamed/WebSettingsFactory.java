/*
 * Factory that builds a WebSettingsFactory for a given WebView.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface WebSettingsFactory<T extends WebSettings> {
    WebSettingsFactory create(WebView webView);
}
