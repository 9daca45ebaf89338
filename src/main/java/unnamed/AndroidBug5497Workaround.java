package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Works around platform issue 5497: a window without a title bar that draws under the status bar
 * is not resized for the soft keyboard. The observed view (the content's first child) is given the
 * height of the visible frame while the keyboard shows, and its full height again after.
 * BaseActivity removes the layout listener when it finishes.
 */
public final class AndroidBug5497Workaround {
    public final View observedView;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private final Activity activity;
    private int usableHeightPrevious;

    public AndroidBug5497Workaround(Activity activity, View contentView) {
        this.activity = activity;
        View child = contentView instanceof ViewGroup ? ((ViewGroup) contentView).getChildAt(0) : null;
        this.observedView = child != null ? child : contentView;
        this.layoutListener = this::resizeForKeyboard;
        if (observedView != null) {
            observedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void resizeForKeyboard() {
        Rect visible = new Rect();
        observedView.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = activity.getWindow().getDecorView().getHeight();
        ViewGroup.LayoutParams params = observedView.getLayoutParams();
        if (params == null || fullHeight == 0) {
            return;
        }
        // A difference of more than a quarter of the window is taken as the keyboard.
        int covered = fullHeight - usableHeightNow;
        params.height = covered > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        observedView.requestLayout();
    }
}
