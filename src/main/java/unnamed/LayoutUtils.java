package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

/**
 * Layout rules of the help screens across phone, fold and tablet widths: a bottom button spans the
 * screen less 24dp margins at most and half that at least; on a screen wider than 600dp the page
 * content keeps a 600dp column in the middle. The screens call it under several names.
 */
public final class LayoutUtils {
    private static final int MARGIN_DP = 24;
    private static final int COLUMN_DP = 600;

    private LayoutUtils() {
    }

    /**
     * Called before a help screen shows. The rules read the screen's configuration each time they
     * are asked, so there is nothing to keep here.
     */
    public static void setup(Activity activity) {
    }

    public static void initLayout(Activity activity) {
        setup(activity);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int maxButtonWidth(Configuration config) {
        return toPx(config, contentWidthDp(config) - 2 * MARGIN_DP);
    }

    public static int minButtonWidth(Configuration config) {
        return maxButtonWidth(config) / 2;
    }

    public static int maxButtonWidth(Context context) {
        return maxButtonWidth(context.getResources().getConfiguration());
    }

    public static int minButtonWidth(Context context) {
        return minButtonWidth(context.getResources().getConfiguration());
    }

    public static int maxWidth(Context context) {
        return maxButtonWidth(context);
    }

    public static int minWidth(Context context) {
        return minButtonWidth(context);
    }

    public static int getMaxButtonWidth(Context context) {
        return maxButtonWidth(context);
    }

    public static int getMinButtonWidth(Context context) {
        return minButtonWidth(context);
    }

    public static int maxButtonWidthForConfig(Configuration config) {
        return maxButtonWidth(config);
    }

    public static int minButtonWidthForConfig(Configuration config) {
        return minButtonWidth(config);
    }

    /** Pads the content view so that it keeps the middle column on a wide screen. */
    public static void adjustLayout(Configuration config, View content) {
        if (content == null) {
            return;
        }
        int side = toPx(config, (config.screenWidthDp - contentWidthDp(config)) / 2);
        content.setPaddingRelative(side, content.getPaddingTop(), side, content.getPaddingBottom());
    }

    public static void adjustLayout(Activity activity, View content) {
        adjustLayout(activity.getResources().getConfiguration(), content);
    }

    public static void updateLayout(Activity activity, View content) {
        adjustLayout(activity, content);
    }

    public static void applyLayout(Activity activity, View content) {
        adjustLayout(activity, content);
    }

    public static void adaptContentView(Activity activity, View content) {
        adjustLayout(activity, content);
    }

    public static void setupContentView(Activity activity, View content) {
        adjustLayout(activity, content);
    }

    public static void updateLayoutForConfiguration(Configuration config, View content) {
        adjustLayout(config, content);
    }

    public static void adjustContentView(Configuration config, View content) {
        adjustLayout(config, content);
    }

    public static void adjustLayoutForConfig(Configuration config, View content) {
        adjustLayout(config, content);
    }

    private static int contentWidthDp(Configuration config) {
        return Math.min(config.screenWidthDp, COLUMN_DP);
    }

    private static int toPx(Configuration config, int dp) {
        return Math.round(dp * config.densityDpi / 160f);
    }
}
