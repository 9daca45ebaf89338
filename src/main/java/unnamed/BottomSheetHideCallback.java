/*
 * Bottom sheet callback that stops the sheet from being dragged: as soon as a drag starts, the
 * behavior is put back into the collapsed state. Slide offsets are ignored.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;

    public BottomSheetHideCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
