package unnamed;

import android.webkit.WebSettings;

/** Android 10 to 12: the article page is darkened by the system. */
public final class DarkModeSettings {
    private DarkModeSettings() {
    }

    @SuppressWarnings("deprecation")
    public static void enableDarkMode(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
