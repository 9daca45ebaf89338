package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.room.QueryInterceptorDatabase
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.hihonor.android.support.ui.HomeActivity

/**
 * Runs one deferred action picked by flag; obj must match the type that branch casts to, or a
 * ClassCastException is thrown.
 */
class ActionRunnable2(val obj: Any, val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
            0 -> {
                QueryInterceptorDatabase.m(obj as QueryInterceptorDatabase)
            }

            1 -> {
                DelayMetCommandHandler.b(obj as DelayMetCommandHandler)
            }

            2 -> {
                val dtb = obj as DefaultTimeBar
                dtb.d(false)
            }

            3 -> {
                val ac = obj as HomeActivity
                // Give the feedback button the online button's width and pixel text size
                if (ac.onlineButton.visibility == View.VISIBLE && ac.feedbackButton.visibility == View.VISIBLE) {
                    ac.feedbackButton.setWidth(ac.onlineButton.width)
                    // Auto-size is turned off first so it cannot override the pixel size set next.
                    ac.feedbackButton.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                    ac.feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ac.onlineButton.textSize)
                    ac.feedbackButton.invalidate()
                }
            }

            else -> {
                // Any flag other than 0 to 3 lands here.
                val gestureHandler = obj as GestureHandler
                gestureHandler.handle()
            }
        }
    }
}
