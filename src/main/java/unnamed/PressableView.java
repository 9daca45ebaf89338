/*
 * Callbacks for a gesture on a component, which also exposes its View.
 */
package unnamed;

import android.view.View;

public interface PressableView {
    void onStart();
    void onMove(float dx, float dy);
    void onPress();
    void onRelease();
    void onCancel();

    View getView();
}
