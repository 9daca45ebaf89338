package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status and navigation bar settings for one activity's window, collected by the builder calls
 * and applied by init().
 */
public final class StatusBarConfig {
    private final Activity activity;
    private boolean fullScreen;
    private boolean fitsSystemWindows = true;
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private Boolean statusBarDarkFont;
    private Boolean navigationBarDarkIcon;

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig with(Activity activity) {
        return new StatusBarConfig(activity);
    }

    public StatusBarConfig fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** With false the content draws under the bars and the page keeps itself clear of them. */
    public StatusBarConfig fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public StatusBarConfig statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public StatusBarConfig navigationBarColor(int colorRes) {
        this.navigationBarColorRes = colorRes;
        return this;
    }

    public StatusBarConfig statusBarDarkFont(boolean dark) {
        this.statusBarDarkFont = dark;
        return this;
    }

    public StatusBarConfig navigationBarDarkIcon(boolean dark) {
        this.navigationBarDarkIcon = dark;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void init() {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (statusBarDarkFont != null) {
            controller.setAppearanceLightStatusBars(statusBarDarkFont);
        }
        if (navigationBarDarkIcon != null) {
            controller.setAppearanceLightNavigationBars(navigationBarDarkIcon);
        }
    }

    /** The system's status bar height in pixels (0 where the system names none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
