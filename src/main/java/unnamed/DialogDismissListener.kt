/*
 * Click handler that dismisses the given WarningAgeDialog whenever the button is pressed.
 */
package unnamed

import com.hihonor.uikit.hwbutton.widget.HwButton

class DialogDismissListener(private val dialog: WarningAgeDialog) : (HwButton) -> Unit {
    override fun invoke(view: HwButton) {
        dialog.dismiss()
    }
}
