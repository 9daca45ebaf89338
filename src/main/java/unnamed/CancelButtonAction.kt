/*
 * Button click handler that dismisses the dialog first, then calls the cancel listener when one
 * was supplied.
 */
package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton

class CancelButtonAction(
    private val dialog: WatchUpdateDialog,
    private val callback: WatchUpdateDialog.CancelListener?
) : Function1<HwButton, Unit> {
    override fun invoke(button: HwButton) {
        dialog.dismiss()
        callback?.onCancel()
    }

}
