package unnamed;

import com.hihonor.android.support.ui.LogUploadActivity;

import kotlin.jvm.functions.Function0;

/** A device picked in the log upload page's grid: the label under it names the selection. */
public final class MainDeviceClickListener implements Function0 {
    public final LogUploadActivity activity;

    public MainDeviceClickListener(LogUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SupportDeviceInfo device = activity.getSelectedDevice();
        if (device == null) {
            activity.showMoreDevicesHint();
        } else {
            activity.showSelectedDevice(device);
        }
        return null;
    }
}
