package unnamed

import android.content.DialogInterface

/**
 * Dismiss listener of the shared loading dialog: notes that the dialog went away.
 */
class DialogDismissListener2 : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        AppLogger.logDebug("LoadingDialog", "loading dialog dismissed")
    }
}
