/*
 * Recognises a long press: a touch that stays within a small radius of its start point for at
 * least minDurationMs. The first update in state 0 begins the gesture, records the start point and
 * posts a delayed activate on the main looper. Lifting the finger ends the gesture if state is 4
 * and fails it otherwise. Moving too far cancels it in state 4 and fails it otherwise. Both
 * release and onReset remove the pending timer, so a stale activate cannot fire later.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.facebook.react.bridge.ReactApplicationContext

/** @suppress */
public class LongPressGestureHandler(context: ReactApplicationContext) : GestureHandler<LongPressGestureHandler>() {
  val defaultMaxDistanceSq: Float
  var pressStartTime: Long = 0

  var startX = 0f
  var startY = 0f
  var lastEventTime: Long = 0
  var handler: Handler? = null
  var minDurationMs: Long = DEFAULT_MIN_DURATION_MS
  var maxDistanceSq = 0f

  init {
    mShouldCancelWhenOutside = true
    // The limit is scaled by density and stored squared, so moves compare against dX²+dY² without
    // a square root; at density 3 it is 30 px, or 900 squared.
    val maxDist = context.resources.displayMetrics.density * DEFAULT_MAX_DIST
    defaultMaxDistanceSq = maxDist * maxDist
    maxDistanceSq = defaultMaxDistanceSq
  }

  override fun resetProperties() {
    super.resetProperties()
    minDurationMs = DEFAULT_MIN_DURATION_MS
    maxDistanceSq = defaultMaxDistanceSq
  }

  override fun onTouchEvent(event: MotionEvent) {
    lastEventTime = SystemClock.uptimeMillis()
    super.onTouchEvent(event)
  }

  override fun onPointerDown(pointerId: Int, pointerIndex: Int) {
    lastEventTime = SystemClock.uptimeMillis()
    super.onPointerDown(pointerId, pointerIndex)
  }

  override fun onTouchUpdate(event: MotionEvent, sourceEvent: MotionEvent) {
    when (state) {
      0 -> {
        lastEventTime = SystemClock.uptimeMillis()
        pressStartTime = lastEventTime
        begin()
        startX = sourceEvent.rawX
        startY = sourceEvent.rawY
        handler = Handler(Looper.getMainLooper())
        // A negative minDurationMs posts nothing, so the gesture is never activated by the timer.
        if (minDurationMs > 0) {
          handler!!.postDelayed(
            {
              activate(false)
            },
            minDurationMs,
          )
        } else if (minDurationMs == 0L) { // Activate immediately
          activate(false)
        }
      }
    }
    if (sourceEvent.actionMasked == MotionEvent.ACTION_UP) {
      if (handler != null) {
        handler!!.removeCallbacksAndMessages(null)

        handler = null
      }
      if (state == 4) {
        end()
      } else {
        fail()
      }
    } else {
      val dX = sourceEvent.rawX - startX
      val dY = sourceEvent.rawY - startY
      val dist = dX * dX + dY * dY
      if (dist > maxDistanceSq) {
        if (state == 4) {
          cancel()
        } else {
          fail()
        }
      }
    }
  }

  override fun onReset() {
    if (handler != null) {
      handler!!.removeCallbacksAndMessages(null)

      handler = null
    }
  }

  public companion object {
    private const val DEFAULT_MIN_DURATION_MS: Long = 500

    private const val DEFAULT_MAX_DIST = 10f
  }
}
