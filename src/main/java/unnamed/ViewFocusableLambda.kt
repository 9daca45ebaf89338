/*
 * A callable that sets a view's focusability to the given value, but only while TtsUtil reports
 * accessibility enabled.
 */
package unnamed

import android.view.View
import com.dorbebex.health.library.util.TtsUtil

class ViewFocusableLambda(
    private val view: View,
    private val focusable: Boolean
) : () -> Unit {
    override fun invoke() {
        UiFacade.getHelper()
        if (TtsUtil.isAccessibilityEnabled(AppContextHolder.getAppContext())) {
            view.isFocusable = focusable
        }
    }
}
