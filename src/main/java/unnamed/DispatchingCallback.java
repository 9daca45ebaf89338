/*
 * Adapts a single object to two callback interfaces, chosen by how the target was built. For
 * future resolution, kind picks which static helper gets the target and the completer. For date
 * changes, the target is always forwarded to the birth-collect handler.
 */
package unnamed;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.VideoCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity;
import com.dorbebex.research.module.mine.custom.fragment.BirthCollectFragment;

import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchingCallback implements CallbackToFutureAdapter.Resolver, HwDatePicker.OnDateChangedListener {
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only kind 0 goes to Camera2CameraControl, so the target must be a Camera2CameraControl.
        // Any other kind casts the target to AtomicReference, and a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return Camera2CameraControl.f((Camera2CameraControl) this.target, completer);
            default:
                return VideoCapture.f((AtomicReference) this.target, completer);
        }
    }

    @Override
    public final void onDateChanged(HwDatePicker hwDatePicker, int i, int i2, int i3, GregorianCalendar gregorianCalendar) {
        // Ignores kind and always casts the target to CustomizationActivity, so a target of
        // another type throws here.
        BirthCollectFragment.onDatePickerSelected((CustomizationActivity) this.target, hwDatePicker, i, i2, i3, gregorianCalendar);
    }
}
