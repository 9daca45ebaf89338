/*
 * Converts dp to pixels using the system display density, rounded to the nearest pixel; for
 * example, 10 dp at density 2.75 gives 28.
 */
package unnamed;

import android.content.res.Resources;

public final class SystemDensityUtils {

    public static int dpToPx(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
