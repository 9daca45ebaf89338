package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView

/**
 * Runs one deferred action picked by flag (as FeedbackButtonSizeRunnable does): 5 sizes HomeActivity's online
 * button like its wider feedback button; any other flag runs obj as the Runnable it wraps.
 * HomeActivity's buttons are read through its public fields by name, so that the thread pools
 * (flag 6) do not wait on the support SDK's screens.
 */
class FeedbackPostRunnable(val obj: Any, val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
            5 -> {
                val onlineButton = obj.javaClass.getField("onlineButton").get(obj) as Button
                val feedbackButton = obj.javaClass.getField("feedbackButton").get(obj) as Button
                if (onlineButton.visibility == View.VISIBLE && feedbackButton.visibility == View.VISIBLE) {
                    onlineButton.setWidth(feedbackButton.width)
                    onlineButton.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                    onlineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, feedbackButton.textSize)
                    onlineButton.invalidate()
                }
            }

            else -> (obj as Runnable).run()
        }
    }
}
