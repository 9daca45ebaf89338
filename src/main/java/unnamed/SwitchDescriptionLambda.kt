package unnamed

import android.view.View
import com.hihonor.uikit.hwswitch.widget.HwSwitch

/**
 * When invoked, rebuilds the view's accessibility description from the switch's current state:
 * label() is evaluated each time, followed by a comma and the switch_on or switch_off string, so
 * calling it after each toggle keeps the description current.
 */
class SwitchDescriptionLambda(
    private val delegate: AccessibilityDelegate,
    private val hwSwitch: HwSwitch,
    private val view: View,
    private val label: () -> String,
) : () -> Unit {
    override fun invoke() {
        val accessibilityToggleText = this.delegate.getAccessibilityToggleText()
        val value = this.hwSwitch.isChecked
        val stringRes = if (value) {
            com.dorbebex.research.R.string.switch_on
        } else {
            com.dorbebex.research.R.string.switch_off
        }
        val str = CommonUtils.getStringRes(stringRes, "getString(...)")
        this.view.contentDescription = this.label() + "," + str
    }
}
