package unnamed;

import android.view.WindowInsetsController;

/**
 * Kept in a class of its own because WindowInsetsController exists only from API 30.
 */
public final class WindowInsetsControllerHelper {
    // clears the light status bar appearance flag (8)
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
