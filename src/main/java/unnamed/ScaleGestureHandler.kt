/*
 * Recognises a two-finger pinch or a quick-scale gesture and keeps its accumulated scale, velocity
 * and focal point. On the first event of a gesture, handleEvent builds a ScaleDetector. For every
 * event it then computes the centroid and span inline and drives the detector's begin, scale and
 * end callbacks on scaleListener. The listener multiplies scale by each span ratio and activates
 * the handler once the span has moved by the touch slop. Each event then maps the focus through
 * pointTransformer and may end or fail the handler.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.hypot

class ScaleGestureHandler : GestureHandler<ScaleGestureHandler>() {
    /**
     * Running product of span ratios, reset to 1.0 when a gesture starts or the handler turns
     * active.
     */
    var scale = 0.0
        private set
    /**
     * Scale change per millisecond of event time over the last onScale step. It keeps its old
     * value when that step has zero length.
     */
    var scaleVelocity = 0.0
        private set
    /**
     * Transformed focus; NaN before any event, after clear, and whenever pointTransformer is null.
     */
    var focusX = Float.NaN
        private set
    var focusY = Float.NaN
        private set
    private var previousSpan = 0f
    private var scaleDetector: ScaleDetector? = null
    private var touchSlop = 0f

    public override fun clear() {
        scaleDetector = null
        focusX = Float.NaN
        focusY = Float.NaN
        resetScale()
    }

    override fun resetScale() {
        scaleVelocity = 0.0
        scale = 1.0
    }

    override fun handleEvent(event: MotionEvent, sourceEvent: MotionEvent) {
        // On the first event of a gesture, view must be non-null. A fresh detector and touch slop
        // come from its context, and the focus starts at the raw event point.
        if (state == STATE_UNDETERMINED) {
            val context: Context = view!!.context
            resetScale()
            scaleDetector = ScaleDetector(context, scaleListener)
            touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
            focusX = event.x
            focusY = event.y
            begin()
        }
        val detector = scaleDetector
        if (detector != null) {
            run touch@{
                detector.eventTime = sourceEvent.eventTime
                val action = sourceEvent.actionMasked
                if (detector.quickScaleEnabled) {
                    detector.gestureDetector.onTouchEvent(sourceEvent)
                }
                val count = sourceEvent.pointerCount
                val isStylusButtonDown = (sourceEvent.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0
                // 手写笔锚定缩放模式（2）下按键已松开
                val anchoredScaleCancelled = detector.anchoredScaleMode == 2 && !isStylusButtonDown
                val streamComplete = action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL || anchoredScaleCancelled
                val listener = detector.listener
                // A new DOWN or the end of the stream closes a running scale and clears the
                // initial span and anchor mode. At stream end nothing else is computed for the
                // event.
                if (action == MotionEvent.ACTION_DOWN || streamComplete) {
                    if (detector.inProgress) {
                        listener.onScaleEnd(detector)
                        detector.inProgress = false
                        detector.initialSpan = 0f
                        detector.anchoredScaleMode = 0
                    } else if (detector.isQuickScale() && streamComplete) {
                        detector.inProgress = false
                        detector.initialSpan = 0f
                        detector.anchoredScaleMode = 0
                    }
                    if (streamComplete) {
                        return@touch
                    }
                }
                // A held stylus button with no scale running starts anchored mode at the event
                // point.
                if (!detector.inProgress && detector.stylusScaleEnabled && !detector.isQuickScale() &&
                    !streamComplete && isStylusButtonDown
                ) {
                    detector.anchoredScaleStartX = sourceEvent.x
                    detector.anchoredScaleStartY = sourceEvent.y
                    detector.anchoredScaleMode = 2
                    detector.initialSpan = 0f
                }
                // Pointer changes move the centroid, so the spans are re-based below instead of
                // being read as a scale jump.
                val configChanged = action == MotionEvent.ACTION_DOWN ||
                    action == MotionEvent.ACTION_POINTER_UP ||
                    action == MotionEvent.ACTION_POINTER_DOWN || anchoredScaleCancelled
                val pointerUp = action == MotionEvent.ACTION_POINTER_UP
                // A lifting pointer is still listed in its POINTER_UP event, so it is skipped and
                // the divisor drops by one. For example, three fingers with one lifting are
                // averaged over two.
                val skipIndex = if (pointerUp) sourceEvent.actionIndex else -1
                val div = if (pointerUp) count - 1 else count
                val centerX: Float
                val centerY: Float
                // Quick scale keeps the focus at the anchor and uses only vertical distance.
                // isVerticalSpan records whether the finger is above the anchor.
                if (detector.isQuickScale()) {
                    centerX = detector.anchoredScaleStartX
                    centerY = detector.anchoredScaleStartY
                    detector.isVerticalSpan = sourceEvent.y < centerY
                } else {
                    var sumX = 0f
                    var sumY = 0f
                    for (i in 0 until count) {
                        if (skipIndex != i) {
                            sumX += sourceEvent.getX(i)
                            sumY += sourceEvent.getY(i)
                        }
                    }
                    centerY = sumY / div
                    centerX = sumX / div
                }
                // Span is twice the mean distance from the center on each axis, and outside quick
                // scale the two axes are joined by hypot. Fingers at x=100 and x=300 on one row
                // give center 200, spanX 200, spanY 0 and span 200.
                var devSumX = 0f
                var devSumY = 0f
                for (i in 0 until count) {
                    if (skipIndex != i) {
                        devSumX += abs(sourceEvent.getX(i) - centerX)
                        devSumY += abs(sourceEvent.getY(i) - centerY)
                    }
                }
                val spanX = devSumX / div * 2f
                var span = 2f * (devSumY / div)
                if (!detector.isQuickScale()) {
                    span = hypot(spanX, span)
                }
                val wasInProgress = detector.inProgress
                detector.focusX = centerX
                detector.focusY = centerY
                if (!detector.isQuickScale() && detector.inProgress && (span < 0 || configChanged)) {
                    listener.onScaleEnd(detector)
                    detector.inProgress = false
                    detector.initialSpan = span
                }
                if (configChanged) {
                    detector.currentSpan = span
                    detector.previousSpan = span
                    detector.initialSpan = span
                }
                val spanSlop = detector.spanSlop
                val minSpan = if (detector.isQuickScale()) spanSlop else 0
                // Scaling begins once the span strays more than spanSlop from the initial span, or
                // at once if a scale was running at the start of this event. Quick scale also
                // needs the span to reach spanSlop. With initial 200 and slop 50, a span of 251 or
                // 149 starts it.
                if (!detector.inProgress && span >= minSpan &&
                    (wasInProgress || abs(span - detector.initialSpan) > spanSlop)
                ) {
                    detector.currentSpan = span
                    detector.previousSpan = span
                    detector.previousEventTime = detector.eventTime
                    listener.onScaleBegin(detector)
                    detector.inProgress = true
                }
                // Only MOVE reports a scale step. The previous span and time then advance, so each
                // ratio compares consecutive moves.
                if (action == MotionEvent.ACTION_MOVE) {
                    detector.currentSpan = span
                    if (detector.inProgress) {
                        listener.onScale(detector)
                    }
                    detector.previousSpan = detector.currentSpan
                    detector.previousEventTime = detector.eventTime
                }
            }
        }
        if (scaleDetector != null) {
            val point = PointF(scaleDetector!!.focusX, scaleDetector!!.focusY)
            val transformer = pointTransformer
            if (transformer != null) {
                transformer.transform(view, point)
            } else {
                point.x = Float.NaN
                point.y = Float.NaN
            }
            focusX = point.x
            focusY = point.y
        }
        val pointerCount = sourceEvent.pointerCount
        val activePointers =
            if (sourceEvent.actionMasked == MotionEvent.ACTION_POINTER_UP) pointerCount - 1 else pointerCount
        // If fewer than two pointers remain, an active gesture ends. Otherwise a final UP fails
        // it.
        if (state == STATE_ACTIVE && activePointers < 2) {
            end()
        } else if (sourceEvent.actionMasked == MotionEvent.ACTION_UP) {
            fail()
        }
    }

    /**
     * Scale restarts at 1.0 only when the handler is not already active, so a repeated activate
     * keeps the running value.
     */
    override fun activate(force: Boolean) {
        if (state != STATE_ACTIVE) {
            resetScale()
        }
        super.activate(force)
    }

    private val scaleListener: ScaleDetector.ScaleListener = object : ScaleDetector.ScaleListener {
        init {
            locked = false
        }

        override fun onScale(detector: ScaleDetector) {
            val oldScale = scale
            // In quick scale the factor is half the relative span change, with its direction set
            // by isVerticalSpan, and a previous span within the slop gives 1. For example,
            // previous 100 and current 80 while vertical gives 0.5*|1-0.8| = 0.1, which counts as
            // growing, so the factor is 1.1.
            if (detector.isQuickScale()) {
                val isVerticalSpan = detector.isVerticalSpan
                val growing =
                    (isVerticalSpan && detector.currentSpan < detector.previousSpan) || (!isVerticalSpan && detector.currentSpan > detector.previousSpan)
                val spanDiff = abs(1 - (detector.currentSpan / detector.previousSpan)) * 0.5f
                val scaleFactor: Float =
                    if (detector.previousSpan <= detector.spanSlop) {
                        1f
                    } else if (growing) (1 + spanDiff) else (1 - spanDiff)
                scale *= scaleFactor
            } else {
                val previousSpan = detector.previousSpan
                // In a pinch the factor is the span ratio, so a span going from 200 to 220
                // multiplies scale by 1.1. A zero previous span leaves scale unchanged.
                val scaleFactor = if (previousSpan > 0) detector.currentSpan / previousSpan else 1f
                scale *= scaleFactor
            }
            val dt = detector.eventTime - detector.previousEventTime
            if (dt > 0) {
                scaleVelocity = (scale - oldScale) / dt
            }
            // previousSpan here is the handler field saved at onScaleBegin. A handler in BEGAN
            // activates once the span has moved touchSlop away from it.
            if (abs(previousSpan - detector.currentSpan) >= touchSlop) {
                if (state == STATE_BEGAN) {
                    activate(false)
                }
            }
        }

        override fun onScaleBegin(detector: ScaleDetector) {
            previousSpan = detector.currentSpan
        }

        override fun onScaleEnd(detector: ScaleDetector) {
        }
    }

}
