/*
 * When invoked, resets the wrapped gesture handler, then disables it, then releases it, in that
 * order.
 */
package unnamed

class CleanupAction(private val gestureHandler: GestureHandler<*>) : () -> Unit {
    override fun invoke() {
        gestureHandler.reset()
        gestureHandler.setEnabled(false)
        gestureHandler.release()
    }
}
