/*
 * Button click handler that dismisses the dialog first, then calls the listener's
 * stop-and-clear-data callback if a listener is set.
 */
package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton

class AboutDialogDismissLambda(
    private val dialog: ThreeButtonTipDialog,
    private val callback: ThreeButtonTipDialog.ThreeButtonListener?,
) : (HwButton) -> Unit {
    override fun invoke(view: HwButton) {
        dialog.dismiss()
        callback?.onStopAndClearData()
    }
}
