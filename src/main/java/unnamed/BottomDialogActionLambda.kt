/*
 * Bottom-dialog action that opens the app's settings screen through PermissionHelper whenever the
 * dialog's button fires.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

internal class BottomDialogActionLambda(
    private val handler: CameraPermissionHandler
) : (CommonTitleAndBottomDialog) -> Unit {
    override fun invoke(dialog: CommonTitleAndBottomDialog) {
        PermissionHelper.openAppSettings()
    }
}
