/*
 * Wraps a call to HnPatternHelper.h with the stored mode and view, so the call can be handed off
 * and run later.
 */
package unnamed;

import android.view.View;

import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

public final class BlurViewRunnable implements Runnable {
    public final View view;
    public final int mode;

    public BlurViewRunnable(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HnPatternHelper.h(mode, view);
    }
}
