/*
 * On a button click, dismisses the dialog first, then calls onCancel only when a listener was
 * supplied.
 */
package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton

class DismissCancelListener(
    private val dialog: ThreeButtonTipDialog,
    private val threeButtonCb: ThreeButtonTipDialog.ThreeButtonListener?
) : Function1<HwButton, Unit> {
    override fun invoke(view: HwButton) {
        dialog.dismiss()
        threeButtonCb?.onCancel()
    }
}
