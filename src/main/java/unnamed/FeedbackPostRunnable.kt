package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.hihonor.android.support.ui.HomeActivity

/**
 * Runs one deferred action picked by flag (as ActionRunnable2 does): 5 sizes HomeActivity's online
 * button like its wider feedback button; any other flag runs obj as the Runnable it wraps.
 */
class FeedbackPostRunnable(val obj: Any, val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
            5 -> {
                val ac = obj as HomeActivity
                if (ac.onlineButton.visibility == View.VISIBLE && ac.feedbackButton.visibility == View.VISIBLE) {
                    ac.onlineButton.setWidth(ac.feedbackButton.width)
                    ac.onlineButton.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                    ac.onlineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ac.feedbackButton.textSize)
                    ac.onlineButton.invalidate()
                }
            }

            else -> (obj as Runnable).run()
        }
    }
}
