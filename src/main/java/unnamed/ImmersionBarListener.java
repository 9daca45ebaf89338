/*
 * Adjusts a screen's content padding as the soft keyboard opens or closes, using the bar
 * configuration held in StatusBarConfig. The constructor finds the content view, saves its
 * original padding and picks the view to pad. After each layout, onGlobalLayout compares the
 * window's visible frame with that view's height and pads the bottom to make room for the
 * keyboard. When the keyboard is judged hidden and the bars are not set to show, the bar setup is
 * reapplied.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

public final class ImmersionBarListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StatusBarConfig activity;
    public boolean padded;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public final Window window;
    public final View decorView;
    public View contentView;
    public final View targetView;

    public ImmersionBarListener(StatusBarConfig activity) {
        paddingLeft = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        this.activity = activity;
        this.window = activity.getWindow();
        this.decorView = this.window.getDecorView();
        FrameLayout frameLayout = this.decorView.findViewById(android.R.id.content);
        View contentFrame = frameLayout;

        // In a dialog fragment the fragment's own view is padded, preferring the support fragment
        // over the platform one; either may be missing, which leaves contentView null.
        if (activity.isDialogFragment()) {
            Fragment supportFragment = activity.getSupportFragment();
            if (supportFragment != null) {
                contentView = supportFragment.getView();
            } else {
                android.app.Fragment fragment = activity.getFragment();
                if (fragment != null) {
                    contentView = fragment.getView();
                }
            }
        } else {
            // Otherwise the first child of the content frame is used, and a DrawerLayout is
            // unwrapped to its first child so that the drawer's main content gets the padding.
            contentView = frameLayout.getChildAt(0);
            if (contentView != null && contentView instanceof DrawerLayout) {
                DrawerLayout drawerLayout = (DrawerLayout) contentView;
                contentView = drawerLayout.getChildAt(0);
            }
        }
        if (this.contentView != null) {
            this.paddingLeft = this.contentView.getPaddingLeft();
            this.paddingTop = this.contentView.getPaddingTop();
            this.paddingRight = this.contentView.getPaddingRight();
            this.paddingBottom = this.contentView.getPaddingBottom();
        }
        // With no content view, padding falls back to the window's content frame itself.
        Object targetView = this.contentView != null ? this.contentView : contentFrame;
        this.targetView = (View) targetView;
    }

    /**
     * Restores the saved padding, or the activity's padding when no content view was found; does
     * nothing while padded is false.
     */
    public void applyPadding() {
        if (this.padded) {
            if (this.contentView != null) {
                this.targetView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            } else {
                this.targetView.setPadding(this.activity.getPaddingLeft(), this.activity.getPaddingTop(), this.activity.getPaddingRight(), this.activity.getPaddingBottom());
            }
        }
    }

    /**
     * The last height difference acted on, so a layout pass with an unchanged difference does
     * nothing.
     */
    public int previousVisibleHeight;

    @Override
    public void onGlobalLayout() {
        StatusBarConfig activity = this.activity;
        if (activity != null && activity.getBarParams() != null && activity.getBarParams().keyboardEnable) {
            BarConfig statusBarConfig = activity.getBarConfig();
            // The navigation bar's thickness: its height when it sits at the bottom, otherwise its
            // width.
            int navigationBarSize = statusBarConfig.isNavigationAtBottom() ? statusBarConfig.navigationBarHeight : statusBarConfig.navigationBarWidth;
            Rect tempRect = new Rect();
            this.decorView.getWindowVisibleDisplayFrame(tempRect);
            int totalHeight = this.targetView.getHeight();
            // The height hidden below the visible frame; e.g. a 2000 px view whose visible frame
            // ends at 1200 gives 800.
            int heightDiff = totalHeight - tempRect.bottom;
            if (heightDiff != this.previousVisibleHeight) {
                this.previousVisibleHeight = heightDiff;
                boolean fitsSystemWindows = StatusBarConfig.checkFitsSystemWindows(this.window.getDecorView().findViewById(android.R.id.content));
                // Whether the soft keyboard is considered to be showing.
                boolean keyboardShown = false;
                // When the content frame fits system windows, no padding changes here; the
                // keyboard is only detected, using the same threshold as the branch without a
                // content view.
                if (!fitsSystemWindows) {
                    if (this.contentView == null) {
                        int bottomPadding = activity.getPaddingBottom();
                        // The keyboard counts as shown when the hidden height minus the navigation
                        // bar exceeds the navigation bar; e.g. 800 and 100 give 700 > 100, so the
                        // bottom padding becomes 800.
                        int softHeight = heightDiff - navigationBarSize;
                        if (softHeight > navigationBarSize) {
                            bottomPadding = softHeight + navigationBarSize;
                            keyboardShown = true;
                        }
                        this.targetView.setPadding(activity.getPaddingLeft(), activity.getPaddingTop(), activity.getPaddingRight(), bottomPadding);
                    } else {
                        // The action bar and status bar heights are added when the matching flags
                        // are set; e.g. 800 plus a 100 action bar and a 50 status bar gives 950.
                        if (activity.getBarParams().isSupportActionBar) {
                            heightDiff += activity.getActionBarHeight() + statusBarConfig.statusBarHeight;
                        }

                        if (activity.getBarParams().fits) {
                            heightDiff += statusBarConfig.statusBarHeight;
                        }

                        int bottomPadding = 0;
                        // Above the navigation bar threshold, the difference is added to the
                        // original bottom padding; otherwise the bottom padding is set to 0.
                        if (heightDiff > navigationBarSize) {
                            bottomPadding = heightDiff + this.paddingBottom;
                            keyboardShown = true;
                        }
                        this.targetView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, bottomPadding);
                    }
                } else if (heightDiff - navigationBarSize > navigationBarSize) {
                    keyboardShown = true;
                }
                // Reapplies the bar setup once the keyboard is gone, unless the bars are
                // configured to show.
                if (!keyboardShown && activity.getBarParams().barHide != BarHide.FLAG_SHOW_BAR) {
                    activity.setBar();
                }
            }
        }
    }
}
