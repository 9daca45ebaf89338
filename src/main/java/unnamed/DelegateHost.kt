/*
 * Recognizes taps from touch events by tracking how far the touch point moves from where it went
 * down. It fails the gesture when movement exceeds a configured limit, and finishes once it has
 * seen requiredTaps lifts with enough pointers. Timeouts run through a main-looper Handler that
 * posts pressRunnable. Every new post first clears any pending one, so at most one is waiting.
 * onReset restores the defaults, and onCancel and resetProgress clear the pending post.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import kotlin.math.abs

class DelegateHost : GestureHandler<DelegateHost>() {
    /**
     * Movement gathered before the last change in pointer count. It is added to the current delta
     * so that a finger going down or up does not reset the measured distance.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var currentX = 0f
    private var currentY = 0f
    private var downX = 0f
    private var downY = 0f
    private var handler: Handler? = null
    private var tapCount = 0
    private var maxPointers = 1

    /**
     * Posted after longPressTimeout or tapTimeout; the same instance is reused for every post.
     */
    private val pressRunnable = DispatchRunnable4(this, 1)

    init {
        shouldCancelWhenOutside = true
    }

    override fun onReset() {
        super.onReset()
        // Float.MIN_VALUE marks a limit as unset, so by default no amount of movement fails the
        // gesture.
        slopX = Float.MIN_VALUE
        slopY = Float.MIN_VALUE
        slopDistance = Float.MIN_VALUE
        longPressTimeout = 500
        tapTimeout = 200
        requiredTaps = 1
        requiredPointers = 1
    }

    override fun onTouchEvent(event: MotionEvent, sourceEvent: MotionEvent) {
        val state = this.state
        val action = sourceEvent.actionMasked
        if (state == 0) {
            offsetX = 0f
            offsetY = 0f
            // Captured only while state is 0, so later events measure against the first down
            // position.
            downX = getAverageX(sourceEvent, true)
            downY = getAverageY(sourceEvent, true)
        }
        if (action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_POINTER_DOWN) {
            currentX = getAverageX(sourceEvent, true)
            currentY = getAverageY(sourceEvent, true)
        } else {
            // A change in pointer count makes the position from getAverageX jump, so the move so
            // far goes into the offset and the origin is rebased. Example: down at x 100, moved to
            // 110, then a second finger shifts the position to 200. offsetX becomes 10 and downX
            // 200, so dx stays 10.
            offsetX += currentX - downX
            offsetY += currentY - downY
            currentX = getAverageX(sourceEvent, true)
            downX = currentX
            currentY = getAverageY(sourceEvent, true)
            downY = currentY
        }
        // Highest pointer count seen, checked against requiredPointers on the final lift.
        if (maxPointers < sourceEvent.pointerCount) {
            maxPointers = sourceEvent.pointerCount
        }

        val dx = currentX - downX + offsetX
        val shouldFail1 = slopX != Float.MIN_VALUE && abs(dx) > slopX
        val dy = currentY - downY + offsetY
        val shouldFail2 = slopY != Float.MIN_VALUE && abs(dy) > slopY
        // This is a squared distance, so slopDistance works as a squared limit: dx 3 and dy 4 give
        // 25, which fails a slopDistance of 20.
        val dist_s = dx * dx + dy * dy
        val shouldFail3 = slopDistance != Float.MIN_VALUE && dist_s > slopDistance

        // Fail once the movement exceeds any configured limit; Float.MIN_VALUE means the limit is unset.
        if (shouldFail1 || shouldFail2 || shouldFail3) {
            fail()
        } else when (state) {
            0 -> {
                if (action == MotionEvent.ACTION_DOWN) {
                    begin()
                }
                // Runs on every event while state is 0, and each call replaces the previous post.
                scheduleLongPress()
            }
            2 -> {
                when (action) {
                    MotionEvent.ACTION_DOWN -> scheduleLongPress()
                    MotionEvent.ACTION_UP -> {
                        if (handler == null) {
                            handler = Handler(Looper.getMainLooper())
                        } else {
                            handler!!.removeCallbacksAndMessages(null)
                        }
                        // With requiredTaps 2, the first lift counts 1 and posts the runnable. The
                        // second lift clears that post, counts 2 and finishes, provided
                        // maxPointers has reached requiredPointers.
                        tapCount++
                        if (tapCount == requiredTaps && maxPointers >= requiredPointers) {
                            onFinish(false)
                        } else {
                            // Otherwise post the runnable again after tapTimeout ms
                            handler!!.postDelayed(pressRunnable, tapTimeout.toLong())
                        }
                    }
                }
            }
        }
    }

    private fun scheduleLongPress() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        } else {
            handler!!.removeCallbacksAndMessages(null)
        }
        // Any earlier post was removed above, so only this timeout is pending.
        handler!!.postDelayed(pressRunnable, longPressTimeout.toLong())
    }

    override fun onCancel() {
        // Clears the tap count and the pointer maximum so the next gesture counts from scratch.
        tapCount = 0
        maxPointers = 0
        handler?.removeCallbacksAndMessages(null)
    }

    override fun resetProgress() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onFinish(force: Boolean) {
        super.onFinish(force)
        resetState()
    }

    /**
     * These limits and counts can be read from outside but are set only inside the class, in
     * onReset.
     */
    var slopX = Float.MIN_VALUE
        private set
    var slopY = Float.MIN_VALUE
        private set
    var slopDistance = Float.MIN_VALUE
        private set
    var longPressTimeout: Long = 500
        private set
    var tapTimeout: Long = 200
        private set
    var requiredTaps = 1
        private set
    var requiredPointers = 1
        private set

}
