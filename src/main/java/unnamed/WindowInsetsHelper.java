package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void setLightStatusBar(WindowInsetsController controller) {
        // Value and mask are both 8, so only the light status bar bit is set and other appearance
        // bits are untouched.
        controller.setSystemBarsAppearance(8, 8);
    }
}
