/*
 * Resizes the view with id layout_web so that it fits above the soft keyboard. install paints the
 * content background according to dark mode and creates an instance. The instance's global-layout
 * listener calls adjustLayoutHeight on each layout pass. That method compares the window's visible
 * frame with the root view height, sets the view's RelativeLayout height to match, and caches the
 * last visible height so that repeated passes with no change do nothing.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.dorbebex.research.R;

public class KeyboardAdjuster {
    private View contentView;
    private int lastVisibleHeight;
    private RelativeLayout.LayoutParams contentLayoutParams;

    /**
     * With a navigation bar the height of the visible frame is used; without one the frame's
     * bottom coordinate is used, which also counts any space above the frame's top.
     */
    private int getVisibleHeight(boolean isNavigationBarShown) {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        if (isNavigationBarShown) {
            return rect.bottom - rect.top;
        }
        return rect.bottom;
    }

    private KeyboardAdjuster(Activity activity, final boolean isNavigationBarShown) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View contentView1 = content.getChildAt(0);
        contentView = contentView1.findViewById(R.id.layout_web);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayoutHeight(isNavigationBarShown);
            }
        });
        // The cast requires the parent of layout_web to be a RelativeLayout, otherwise a
        // ClassCastException is thrown here.
        contentLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void install(Activity activity, boolean isNavigationBarShown) {
        if (DeviceUtils.isDarkMode(activity)) {
            activity.findViewById(android.R.id.content).setBackgroundColor(0xFF000000);
        } else {
            activity.findViewById(android.R.id.content).setBackgroundColor(0xFFFFFFFF);
        }
        new KeyboardAdjuster(activity, isNavigationBarShown);
    }

    private void adjustLayoutHeight(boolean isNavigationBarShown) {
        int visibleHeight = getVisibleHeight(isNavigationBarShown);
        // lastVisibleHeight starts at 0, so the first layout pass with a non-zero visible height
        // always sets the height.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int rootViewHeight = contentView.getRootView().getHeight();
        int diff = rootViewHeight - visibleHeight;
        // A gap over a quarter of the root is treated as a keyboard: root 2000 and visible 1200
        // give diff 800 > 500, so height becomes 1200; visible 1900 gives diff 100, so height
        // stays 2000.
        if (diff > rootViewHeight / 4) {
            contentLayoutParams.height = rootViewHeight - diff;
        } else {
            contentLayoutParams.height = rootViewHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
