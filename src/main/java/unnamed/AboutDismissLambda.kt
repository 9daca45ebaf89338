/*
 * Click handler that dismisses the dialog, then calls the optional listener's onStopService; with
 * a null listener it only dismisses.
 */
package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton

class AboutDismissLambda(
    private val dialog: ThreeButtonTipDialog,
    private val callback: ThreeButtonTipDialog.ThreeButtonListener?
) : (HwButton) -> Unit {

    override fun invoke(hwButton: HwButton) {
        dialog.dismiss()
        callback?.onStopService()
    }
}
