package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

/** Before the dark switch: a page's own dark theme is preferred over the system's darkening. */
public final class WebViewDarkModeSupport {
    private WebViewDarkModeSupport() {
    }

    @SuppressWarnings("deprecation")
    public static void prepare(WebView webView) {
        if (webView != null && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(webView.getSettings(),
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
        }
    }
}
