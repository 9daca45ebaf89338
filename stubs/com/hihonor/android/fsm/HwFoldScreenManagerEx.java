/*
 * Stand-in for the vendor's fold-screen manager (com.hihonor.android.fsm, part of the vendor's
 * system image, not served). This host is no foldable device: its display mode stays unknown (0)
 * and no display-mode change is ever reported.
 */
package com.hihonor.android.fsm;

public final class HwFoldScreenManagerEx {
    /** Display modes: 0 unknown, 1 full (unfolded), 2 main, 3 sub (cover screen), 4 coordination. */
    public static final int FOLD_DISPLAY_MODE_UNKNOWN = 0;

    private HwFoldScreenManagerEx() {
    }

    public static int getDisplayMode() {
        return FOLD_DISPLAY_MODE_UNKNOWN;
    }

    public interface FoldDisplayModeListener {
        void onScreenDisplayModeChange(int displayMode);
    }
}
