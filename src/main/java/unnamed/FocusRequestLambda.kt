/*
 * Focus action for accessibility. When the condition holds, it makes the view focusable in touch
 * mode, clears its focus and requests it again. If the view's tag under its own id is still null,
 * it schedules another delayed attempt with one fewer retry. Otherwise, and whenever the condition
 * fails, it only logs.
 */
package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

class FocusRequestLambda(
    private val condition: () -> Boolean, // 条件检查
    private val view: View,               // 目标视图
    private val targetView: View, // 目标视图（用于日志）
    private val retryCount: Int = 3
) : () -> Unit {

    override fun invoke() {
        if (condition()) {
            view.isFocusableInTouchMode = true
            view.clearFocus()

            view.requestFocus()
            if (view.getTag(view.id) == null) {
                // With the default of 3, the follow-up attempt gets 2.
                TtsUtil.requestFocusDelayed(retryCount - 1, view)
            } else {
                AppLogger.logInfo("AccessibilityHelp", "${targetView::class.simpleName} Focused2")

            }
        } else {
            AppLogger.logDebug("AccessibilityHelp", "${targetView::class.simpleName} not requestFocus2, reason >>> clickViewFlow:true")

        }
    }
}
