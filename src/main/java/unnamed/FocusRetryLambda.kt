/*
 * Forces focus onto a view by clearing and re-requesting it. If the view's tag keyed by its own id
 * is still null, it logs and schedules another attempt with depth lowered by one; otherwise it
 * logs success.
 */
package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

class FocusRetryLambda(val view: View, val owner: View, val depth: Int) : () -> Unit {
    override fun invoke() {
        view.isFocusableInTouchMode = true
        view.clearFocus()
        view.requestFocus()
        if (view.getTag(view.id) == null) {
            AppLogger.logInfo(
                "AccessibilityHelp",
                "${owner::class.simpleName} not requestFocus1, reason >>> not find ,depth:${depth}"
            )
            TtsUtil.requestFocusDelayed(depth - 1, view)
        } else {
            AppLogger.logInfo("AccessibilityHelp", "${owner::class.simpleName} Focused1")
        }
    }
}
