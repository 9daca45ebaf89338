package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.LogUploadActivity;

/** "More devices" on the log upload page: opens the bottom sheet with every device. */
public final class MoreDevicesClickListener implements View.OnClickListener {
    public final LogUploadActivity activity;

    public MoreDevicesClickListener(LogUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialogDeviceAdapter.setSelectPosition(activity.deviceAdapter.getSelectPosition());
        activity.dialogDeviceAdapter.notifyDataSetChanged();
        activity.updateDialogOkButton();
        activity.deviceDialog.show();
    }
}
