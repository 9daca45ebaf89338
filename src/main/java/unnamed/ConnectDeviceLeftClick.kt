package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

/** The connect dialog's "No": the dialog closes by itself and the main pop-up queue goes on. */
class ConnectDeviceLeftClick(
    @Suppress("UNUSED_PARAMETER") connectDeviceTask: ConnectDeviceTask
) : Function1<CommonTitleAndBottomDialog, Unit> {
    override fun invoke(dialog: CommonTitleAndBottomDialog) {
        AppLogger.logInfo("ConnectDeviceTask", "connect device later")
        ChildDialogHolder.getCallback()?.navigateAfterConnectDevice()
    }
}
