/*
 * Logs each global focus change and then calls ActivityStack's default callback with true; when
 * the newly focused view is null, it does nothing.
 */
package unnamed

import android.view.View

object FocusChangeFunction : (View?, View?) -> Unit {
    override fun invoke(oldView: View?, newView: View?) {
        if (newView != null) {
            AppLogger.logWarn(
                "HnLifecycleUtil",
                "globalFocusChangeListener: ${oldView?.javaClass?.simpleName} -> ${newView.javaClass.simpleName}"
            )
            ActivityStack.defaultCallback.invoke(true)
        }
    }
}
