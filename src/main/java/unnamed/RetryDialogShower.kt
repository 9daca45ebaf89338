/*
 * Re-shows an already showing dialog by dismissing it and showing it again on the activity's
 * fragment manager. A dialog that is not showing is ignored, and exceptions are logged.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

class RetryDialogShower(private val activity: AppCompatActivity) : (CommonTitleAndBottomDialog) -> Unit {
    override fun invoke(dialog: CommonTitleAndBottomDialog) {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
                dialog.show(activity.supportFragmentManager, "")
            }
        } catch (e: Exception) {
            AppLogger.logException("CameraPermissionHandler", e)
        }
    }
}
