/*
 * Recognizes a fling-like gesture. The first event records the down position and posts a timeout
 * to the main looper. While the gesture is active, it fails if the pointer travels past the
 * distance limit in an allowed direction, and it ends on pointer up if it has not. The distance
 * check applies only when the highest pointer count seen equals the required count. The handler is
 * shared: timeoutTask fails the gesture after the delay, and r and v clear its pending callbacks.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

class FlingGestureHandler : GestureHandler<FlingGestureHandler?>() {
    var handler: Handler? = null
    var downX = 0f
    var downY = 0f
    var requiredPointers = 1
    var directions = 1
    val minDurationMs: Long = 800
    /**
     * Compared directly with the raw offset in pixels: with directions 1, a move of 161 px to the
     * right exceeds it.
     */
    val maxDistSq: Long = 160

    var maxPointers = 0

    override fun x() {
        super.x()
        requiredPointers = 1
        directions = 1
    }

    override fun r() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun v() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Returns false unless exactly the required number of pointers was seen. On a move too far in
     * an allowed direction, it also drops the pending timeout before failing the gesture.
     */
    fun cancelIfMoved(event: MotionEvent): Boolean {
        if (maxPointers != requiredPointers) {
            return false
        }

        val offsetX = event.rawX - downX
        val offsetY = event.rawY - downY
        // direction bits: 1 right, 2 left, 4 up, 8 down
        if ((directions and 1 != 0) && offsetX > maxDistSq ||
            (directions and 2 != 0) && -offsetX > maxDistSq ||
            (directions and 4 != 0) && -offsetY > maxDistSq ||
            (directions and 8 != 0) && offsetY > maxDistSq
        ) {
            handler!!.removeCallbacksAndMessages(null)
            a(false)
            return true
        }
        return false
    }

    override fun s(
        event: MotionEvent, sourceEvent: MotionEvent
    ) {
        // Only states 0 and 2 are handled; for any other value of f the event is ignored.
        val state = f
        if (state == 0) {
            downX = sourceEvent.rawX
            downY = sourceEvent.rawY
            d()

            maxPointers = 1

            // The handler is created once on the main looper and reused; clearing it first leaves
            // at most one pending timeout.
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            } else {
                handler!!.removeCallbacksAndMessages(null)
            }
            handler!!.postDelayed(
                timeoutTask, minDurationMs
            )
        }

        if (state == 2) {
            cancelIfMoved(sourceEvent)

            if (sourceEvent.pointerCount > maxPointers) {
                maxPointers = sourceEvent.pointerCount
            }

            // On pointer up, a final distance check decides: l() runs only if the last position
            // stays within the limit.
            if (sourceEvent.actionMasked == MotionEvent.ACTION_UP) {
                if (!cancelIfMoved(sourceEvent)) {
                    l()
                }
            }
        }
    }

    val timeoutTask =
        Runnable { a(false) }

    override fun a(success: Boolean) {
        super.a(success)
        j()
    }
}
