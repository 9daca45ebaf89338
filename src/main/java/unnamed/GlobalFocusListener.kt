/*
 * Forwards each global focus change in a view tree, with the old and new views, to the given
 * FocusChangeLogger.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

class GlobalFocusListener(private val focusChangeHandler: FocusChangeLogger) :
    ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        focusChangeHandler(oldFocus, newFocus)
    }
}
