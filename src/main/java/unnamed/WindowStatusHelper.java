package unnamed;

import android.view.View;
import android.view.Window;

/** The article page's name for its full-screen video helper (FullscreenHelper). */
public final class WindowStatusHelper {
    private final FullscreenHelper helper;

    public WindowStatusHelper(Window window) {
        this.helper = new FullscreenHelper(window);
    }

    public void showCustomView(View view) {
        helper.enterFullscreen(view);
    }

    public void hideCustomView() {
        helper.exitFullscreen();
    }
}
