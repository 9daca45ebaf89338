/*
 * Forwards every global focus change in a view tree, with the old and new focused views, to a
 * logger.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

class FocusChangeListener(
    private val listener: FocusChangeLogger
) : ViewTreeObserver.OnGlobalFocusChangeListener {

    //监听焦点改变
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        listener.invoke(oldFocus, newFocus)
    }
}
