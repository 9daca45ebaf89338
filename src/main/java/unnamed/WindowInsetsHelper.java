package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void setLightStatusBar(WindowInsetsController controller) {
        // Value and mask are both 8, so only the light status bar bit is set and other appearance
        // bits are untouched.
        controller.setSystemBarsAppearance(8, 8);
    }

    /** Lays the window out edge to edge: its content reaches under the system bars (API 30+). */
    public static void applyInsets(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
