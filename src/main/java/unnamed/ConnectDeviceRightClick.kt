/*
 * Handles a dialog button click by logging, opening the health app from the task's activity at the
 * lite API level, then letting any registered child-dialog callback navigate onward.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

class ConnectDeviceRightClick(
    private val connectDeviceTask: ConnectDeviceTask
) : Function1<CommonTitleAndBottomDialog, Unit> {
    override fun invoke(dialog: CommonTitleAndBottomDialog) {
        AppLogger.logInfo("ConnectDeviceTask", "connect device success")
        val activity = connectDeviceTask.activity
        HealthLinkUtil.jumpToHealthApp(HealthDeviceProxy.liteApiLevel, activity)
        ChildDialogHolder.getCallback()?.navigateAfterConnectDevice()
    }
}
