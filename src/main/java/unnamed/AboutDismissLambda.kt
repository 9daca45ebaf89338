package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton
import com.dorbebex.research.module.mine.mainmodule.view.AboutActivity

class AboutDismissLambda(
    private val dialog: ThreeButtonTipDialog,
    private val callback: AboutActivity.DialogCallback?
) : (HwButton) -> Unit {

    /**
     * The dialog is always dismissed. onStopService runs only when a callback was given.
     */
    override fun invoke(hwButton: HwButton) {
        dialog.dismiss()
        callback?.onStopService()
    }
}
