package unnamed;

import android.os.Build;
import android.view.Window;

/** Lets a transparent navigation bar stay transparent (no contrast scrim from the system). */
public final class NavigationBarHelper {
    private NavigationBarHelper() {
    }

    public static void setup(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
