package unnamed;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    public static void doNothing() {
    }

    /**
     * Only the bits in the mask change; other appearance flags keep their current values.
     */
    public static void setAppearance(WindowInsetsController controller, int appearance) {
        // mask 24 covers the light status bar and light navigation bar flags
        controller.setSystemBarsAppearance(
            appearance,
            24
        );
    }
}
