package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.hihonor.android.support.ui.HomeActivity

/**
 * Runs one deferred action picked by flag; obj must match the type that branch casts to, or a
 * ClassCastException is thrown. The merged runnable's other kinds were library lambdas (Room,
 * WorkManager, ExoPlayer, the gesture handler), now the libraries' own.
 */
class FeedbackButtonSizeRunnable(val obj: Any, val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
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
        }
    }
}
