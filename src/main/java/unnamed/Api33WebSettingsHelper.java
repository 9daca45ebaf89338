package unnamed;

import android.webkit.WebSettings;

/** From Android 13 the article page may be darkened by the system when the app is dark. */
public final class Api33WebSettingsHelper {
    private Api33WebSettingsHelper() {
    }

    public static void apply(WebSettings settings) {
        settings.setAlgorithmicDarkeningAllowed(true);
    }
}
