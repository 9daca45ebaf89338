/*
 * Chooses light or dark navigation bar appearance for a background color by its perceived
 * brightness. Red, green and blue are weighted by 0.299, 0.587 and 0.114 against a full scale of
 * 255.
 */
package unnamed;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public final class NavBarAppearanceTask implements Runnable {
    public final Window window;
    public final int color;

    public NavBarAppearanceTask(Window window, int color) {
        this.window = window;
        this.color = color;
    }

    @Override
    public final void run() {
        Window window = this.window;
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, window.getDecorView());
        int i = this.color;
        double d = Color.red(i);
        double d2 = d * 0.299d;
        double d3 = Color.green(i);
        double d4 = d2 + (d3 * 0.587d);
        double d5 = Color.blue(i);
        // Light bars are requested when darkness (1 minus luma over 255) is under 0.5. White gives
        // luma 255 and darkness 0, so true. Pure red gives luma about 76.2 and darkness about
        // 0.70, so false.
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(1.0d - ((d4 + (d5 * 0.114d)) / 255.0d) < 0.5d);
    }
}
