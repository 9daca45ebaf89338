package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil
import com.dorbebex.research.R
import com.hihonor.uikit.hwswitch.widget.HwSwitch

/** The accessibility helper that UiFacade builds once. */
typealias PrivacyUiHelper = AccessibilityDelegate

/**
 * Lets a screen reader speak a row with a switch as one item: its label, then the switch state.
 */
class AccessibilityDelegate {
    /** The role word a screen reader adds for a switch. */
    fun getAccessibilityToggleText(): String =
        AppContextHolder.getContext().getString(R.string.accessibility_toggle)

    /** Describes [view] as the label and the switch's state now, and again each time it gets focus. */
    fun setSwitchAccessibility(view: View, label: () -> String, hwSwitch: HwSwitch) {
        val describe = {
            val state = if (hwSwitch.isChecked) R.string.switch_on else R.string.switch_off
            view.contentDescription = label() + "," + AppContextHolder.getContext().getString(state)
        }
        describe()
        TtsUtil.setPopulateCallback(view, describe)
    }
}
