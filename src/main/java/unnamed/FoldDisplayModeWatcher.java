/*
 * A fold display mode listener that ignores every change it receives.
 */
package unnamed;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;

public final class FoldDisplayModeWatcher implements HwFoldScreenManagerEx.FoldDisplayModeListener {
    @Override
    public final void onScreenDisplayModeChange(int i) {
    }
}
