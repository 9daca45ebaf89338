/*
 * Cancellation handler that detaches a pre-draw listener. It uses the captured ViewTreeObserver
 * while that is still alive, and otherwise the view's current observer, because calls on a dead
 * observer throw.
 */
package unnamed

import android.view.ViewTreeObserver

class PreDrawListenerRemover(
    private val layoutView: LayoutSizedView<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val preDrawListener: PreDrawListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Await's continuation is being cancelled, cancel the PreDrawListener
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            layoutView.view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }
}
