package unnamed

import android.content.DialogInterface

/**
 * Dismiss listener of the shared loading dialog: notes that the dialog went away.
 */
class LoadingDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        AppLogger.logDebug("LoadingDialog", "loading dialog dismissed")
    }
}
