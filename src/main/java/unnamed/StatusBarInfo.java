/*
 * Measures an Activity's screen once in the constructor: orientation, smallest width in dp, and
 * the status bar, action bar and navigation bar sizes. The static helpers read system dimen
 * resources and rescale them between system and app density. They detect a navigation bar from
 * window insets on API 30 and later, or from display metrics and NavBarUtils before that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;

public final class StatusBarInfo {
    public final int statusBarHeight;
    public final float smallestWidthDp;
    public final boolean isPortrait;
    public final int actionBarHeight;
    public final int navBarHeight;
    public final int navBarWidth;
    public final boolean hasNavBar;

    public StatusBarInfo(Activity activity) {
        this.isPortrait = activity.getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_PORTRAIT;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        // Example: 1080 x 2400 real px at density 2.75 gives about 392.7 x 872.7 dp, so
        // smallestWidthDp is about 392.7.
        smallestWidthDp = Math.min(widthDp, heightDp);
        statusBarHeight = getSystemDimen(activity, "status_bar_height");

        int abHeight = 0;
        final View container = activity.getWindow().findViewById(com.networkbench.R.id.action_bar_container);
        if (container != null) {
            // Measured height is 0 before the view has been laid out, which triggers the theme
            // fallback below.
            abHeight = container.getMeasuredHeight();
        }

        if (abHeight == 0) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            abHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        }

        actionBarHeight = abHeight;
        // hasNavBarOnScreen runs separately for height and width, and each run reads insets or
        // metrics and logs again.
        navBarHeight = hasNavBarOnScreen(activity) ? getNavBarHeight(activity) : 0;
        navBarWidth = hasNavBarOnScreen(activity)
            ? getSystemDimen(activity, "navigation_bar_width")
            : 0;

        // Depends only on the height, so a bar reported with zero height counts as absent even if
        // navBarWidth is positive.
        hasNavBar = navBarHeight > 0;
    }

    public final boolean isTablet() {
        return this.smallestWidthDp >= 600.0F || this.isPortrait;
    }

    /**
     * Returns 0 when the dimen does not exist or cannot be read.
     */
    public static int getSystemDimen(Context context, String dimenName) {
        try {
            Resources resources = Resources.getSystem();
            int resourceID = resources.getIdentifier(dimenName, "dimen", "android");
            if (resourceID <= 0) {
                return 0;
            }

            int defSize = context.getResources().getDimensionPixelSize(resourceID);
            int objSize = resources.getDimensionPixelSize(resourceID);
            // The system value is returned as is only when it is at least the app value and either
            // the API is below 29 or the dimen is the status bar height. Every other case rescales
            // the app value.
            if (objSize >= defSize && (Build.VERSION.SDK_INT < 29 || dimenName.equals("status_bar_height"))) {
                return objSize;
            }

            // Rescale the app-side size from the app density to the system density
            float currentDensity = context.getResources().getDisplayMetrics().density;
            float defaultDensity = resources.getDisplayMetrics().density;
            float size = defSize * defaultDensity / currentDensity;
            // Rounds half away from zero. For example, app size 63 px, system density 3.0 and app
            // density 2.75 give 68.73, returned as 69.
            return (int) (size >= 0.0f ? size + 0.5f : size - 0.5f);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getNavBarHeight(Context ctx) {
        // On API 30 and later with an Activity, only the bottom navigation inset counts, so a bar
        // on the left or right side gives 0.
        if (Build.VERSION.SDK_INT >= 30 && ctx instanceof Activity) {
            Insets navigationInsets = ((Activity) ctx)
                .getWindow()
                .getWindowManager()
                .getCurrentWindowMetrics()
                .getWindowInsets()
                .getInsets(WindowInsets.Type.navigationBars());
            LogUtil.e("FKY_hasNavBar", "hasNavBar: navigationInsets->" + navigationInsets.top + " " + navigationInsets.bottom + " " + navigationInsets.left + " " + navigationInsets.right);
            return navigationInsets.bottom;
        } else {
            // The portrait or landscape system dimen is chosen from the current orientation.
            return getSystemDimen(ctx, ctx.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? "navigation_bar_height"
                : "navigation_bar_height_landscape");
        }
    }

    public static boolean hasNavBarOnScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            Insets navigationInsets = activity
                .getWindow()
                .getWindowManager()
                .getCurrentWindowMetrics()
                .getWindowInsets()
                .getInsets(WindowInsets.Type.navigationBars());
            LogUtil.e("FKY_hasNavBar", "hasNavBar: navigationInsets->" + navigationInsets.top + " " + navigationInsets.bottom + " " + navigationInsets.left + " " + navigationInsets.right);
            return navigationInsets.bottom > 0;
        } else {
            NavBarState info = NavBarUtils.getNavBarState(activity);
            // A bar that is hidden and not forced is reported absent without comparing metrics.
            if (!info.navBarForced && info.navBarHidden) {
                return false;
            }

            Display display = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics sReal = new DisplayMetrics();
            display.getRealMetrics(sReal);
            int sRealHeightPw = sReal.heightPixels;
            int sRealWidthPw = sReal.widthPixels;

            DisplayMetrics sNormal = new DisplayMetrics();
            display.getMetrics(sNormal);
            int sNormalHeightPw = sNormal.heightPixels;
            int sNormalWidthPw = sNormal.widthPixels;

            // getMetrics excludes system decoration areas, so any gap shows a bar. For example, a
            // real height of 2400 against an app height of 2256 leaves 144 px and gives true.
            return sRealWidthPw - sNormalWidthPw > 0 || sRealHeightPw - sNormalHeightPw > 0;
        }
    }
}
