/*
 * Tracks a two-finger rotation on top of a gesture-handler state machine. While the state is 0,
 * onTouch builds a RotationGestureDetector and feeds it pointer events by action. The detector's
 * listener sums the turned angle and the angular velocity. When that angle passes the tolerance
 * while the state is 2, the handler stops itself. Lifting the last finger completes the handler in
 * state 4 and aborts it otherwise, and the focus point is remapped after every event.
 */
package unnamed

import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.abs

class RotateGestureHandler : ApplyScope<RotateGestureHandler>() {
    var detector: RotationGestureDetector? = null
    var focusX: Float = Float.NaN
    var focusY: Float = Float.NaN
    var angularVelocity: Double = 0.0
    /**
     * Sum of every deltaAngle since the last clearRotation; this sum is what gets checked against
     * the tolerance.
     */
    var accumulatedAngle: Double = 0.0

    val listener = object : RotationGestureDetector.RotationGestureListener {
        override fun onRotationStart(detector: RotationGestureDetector) {}

        override fun onRotationChanged(detector: RotationGestureDetector) {
            val previousRotation = accumulatedAngle
            accumulatedAngle += detector.deltaAngle
            // Velocity is the angle change over the elapsed detector time: 0.02 rad over a deltaT
            // of 10 gives 0.002. A deltaT of zero or less keeps the previous velocity.
            val deltaT = detector.currentTime - detector.previousTime
            if (deltaT > 0) {
                angularVelocity = (accumulatedAngle - previousRotation) / deltaT
            }
            // Rotation tolerance of 5 degrees in radians
            if (abs(accumulatedAngle) >= 0.08726646259971647 && this@RotateGestureHandler.state == 2) {
                this@RotateGestureHandler.stop(false)
            }
        }

        override fun onRotationEnd(detector: RotationGestureDetector) {
            this@RotateGestureHandler.complete()
        }
    }

    init {
        this.ready = false
    }

    override fun stop(forceStop: Boolean) {
        // Rotation values are cleared on stop unless the state is 4, so in that state they survive
        // the stop.
        if (this.state != 4) {
            clearRotation()
        }
        super.stop(forceStop)
    }

    override fun onTouch(event: MotionEvent, sourceEvent: MotionEvent) {
        // A new detector and focus are set up only on an event arriving in state 0, so a new
        // gesture never inherits old pointer ids or angles.
        if (this.state == 0) {
            clearRotation()
            val newDetector = RotationGestureDetector(listener)
            detector = newDetector
            focusX = event.x
            focusY = event.y
            this.start()
        }
        val currentDetector = detector
        if (currentDetector != null) {
            val actionMasked = sourceEvent.actionMasked
            val ids = currentDetector.pointerIds
            when (actionMasked) {
                // ACTION_DOWN records the first pointer and empties the second slot; rotation
                // stays inactive until a second finger lands.
                0 -> {
                    currentDetector.active = false
                    ids[0] = sourceEvent.getPointerId(sourceEvent.actionIndex)
                    ids[1] = -1
                }
                1 -> {
                    if (currentDetector.active) {
                        currentDetector.active = false
                        currentDetector.listener?.onRotationEnd(currentDetector)
                    }
                }
                // ACTION_POINTER_DOWN, when nothing is active, takes the new finger as the second
                // pointer. It resets the time and angle baseline before the first measurement,
                // then fires the start callback.
                5 -> {
                    if (!currentDetector.active) {
                        ids[1] = sourceEvent.getPointerId(sourceEvent.actionIndex)
                        currentDetector.active = true
                        currentDetector.previousTime = sourceEvent.eventTime
                        currentDetector.previousAngle = Double.NaN
                        currentDetector.onTouchEvent(sourceEvent)
                        currentDetector.listener?.onRotationStart(currentDetector)
                    }
                }
                // ACTION_POINTER_UP ends the rotation only when the lifted finger is one of the
                // two tracked ids; lifting a third finger changes nothing.
                6 -> {
                    if (currentDetector.active) {
                        val pointerId = sourceEvent.getPointerId(sourceEvent.actionIndex)
                        if ((pointerId == ids[0] || pointerId == ids[1]) && currentDetector.active) {
                            currentDetector.active = false
                            currentDetector.listener?.onRotationEnd(currentDetector)
                        }
                    }
                }
                // ACTION_MOVE measures the new angle and reports it, which drives the accumulated
                // angle and the tolerance check.
                2 -> {
                    if (currentDetector.active) {
                        currentDetector.onTouchEvent(sourceEvent)
                        currentDetector.listener?.onRotationChanged(currentDetector)
                    }
                }
            }
        }
        // The focus is mapped through pointTransformer against view; without a transformer it
        // becomes NaN rather than keeping the detector's raw values.
        detector?.let {
            val focusPoint = PointF(it.focusX, it.focusY)
            val transformer = pointTransformer
            if (transformer != null) {
                transformer.transform(view, focusPoint)
            } else {
                focusPoint.x = Float.NaN
                focusPoint.y = Float.NaN
            }
            focusX = focusPoint.x
            focusY = focusPoint.y
        }
        // ACTION_UP ends the handler whatever branch ran above: complete in state 4, abort
        // otherwise.
        if (sourceEvent.actionMasked == 1) {
            if (this.state == 4) {
                this.complete()
            } else {
                this.abort()
            }
        }
    }

    override fun reset() {
        // Dropping the detector makes the next event in state 0 build a fresh one.
        detector = null
        focusX = Float.NaN
        focusY = Float.NaN
        clearRotation()
    }

    override fun clearRotation() {
        angularVelocity = 0.0
        this.accumulatedAngle = 0.0
    }
}
