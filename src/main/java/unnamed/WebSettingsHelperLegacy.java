package unnamed;

import android.webkit.WebSettings;

/**
 * The assistant page's settings on Android 10 to 12, where WebSettings still holds the force-dark
 * switch: the page is never darkened by the system (it is told to show its own dark theme).
 */
public final class WebSettingsHelperLegacy {
    private WebSettingsHelperLegacy() {
    }

    @SuppressWarnings("deprecation")
    public static void applySettings(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
