/*
 * Dialog callback that ignores the dialog it receives and only writes an info log under the
 * camera-permission tag.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

private object DialogNoAction : (CommonTitleAndBottomDialog) -> Unit {
    override fun invoke(singleBtnDialog: CommonTitleAndBottomDialog) {
        AppLogger.logInfo(
            tag = "CameraPermissionHandler",
            infoMessage = "no",
        )
    }
}
