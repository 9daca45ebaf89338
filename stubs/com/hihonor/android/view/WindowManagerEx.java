/*
 * Stand-in for the vendor's system extensions (com.hihonor.android.view, part of the vendor's
 * system image, not served): window blur. This host has no window blur, so the feature reports
 * off; the layout-parameter wrapper keeps the flags and style it is given.
 */
package com.hihonor.android.view;

import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    public static boolean getBlurFeatureEnabled() {
        return false;
    }

    public static final class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int hwFlags;
        private int blurStyle;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void addHwFlags(int flags) {
            hwFlags |= flags;
        }

        public void setBlurStyle(int style) {
            blurStyle = style;
        }
    }
}
