package unnamed;

import android.webkit.WebSettings;

/** Android 10 to 12: the article page keeps its own light colours. */
public final class LightModeSettings {
    private LightModeSettings() {
    }

    @SuppressWarnings("deprecation")
    public static void enableLightMode(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
