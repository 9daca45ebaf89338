/*
 * Runnable whose run simply calls onLongPress on its FlingGestureHandler owner.
 */
package unnamed

private class OwnerRunnable(val owner: FlingGestureHandler) : Runnable {
    override fun run() {
        owner.onLongPress()
    }
}
