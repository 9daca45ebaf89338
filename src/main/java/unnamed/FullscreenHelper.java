/*
 * Shows a view full screen inside a window. enterFullscreen saves the decor view's system UI
 * flags, hides the status and navigation bars in sticky immersive mode and adds the view to the
 * content frame. exitFullscreen restores the saved flags and removes that view. Enter must come
 * first, because exit does nothing until flags have been saved.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public final class FullscreenHelper {
    public Integer savedVisibility;
    public View fullscreenView;
    public final Window window;
    public final FrameLayout contentView;

    public FullscreenHelper(Window window) {
        this.window = window;
        // android.R.id.content is the frame holding the window's layout; it is looked up once,
        // here.
        this.contentView = window.findViewById(android.R.id.content);
    }

    public final void enterFullscreen(View view) {
        if (this.window != null && view != null) {
            this.fullscreenView = view;
            this.savedVisibility = this.window.getDecorView().getSystemUiVisibility();
            // The layout flags let content extend under the bars so they don't reflow it when they
            // appear or hide.
            int flags = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            this.window.getDecorView().setSystemUiVisibility(flags);
            this.contentView.addView(this.fullscreenView);
        }
    }

    public final void exitFullscreen() {
        if (this.savedVisibility != null && this.window != null && this.fullscreenView != null) {
            this.window.getDecorView().setSystemUiVisibility(this.savedVisibility);
            this.contentView.removeView(this.fullscreenView);
        }
    }
}
