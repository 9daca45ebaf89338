/*
 * Layout listener that caps a dialog's height at a fraction of the screen height; whenever a
 * layout leaves the view taller than that cap, a WindowHeightSetter with the cap is posted to the
 * view to run after the current pass.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window

class DialogHeightAdjuster(
    val dialogView: View,
    val heightRatio: Float,
    val window: Window?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        try {
            v?.let { v ->
                val currentHeight = v.height
                val desiredHeight = desiredHeight(dialogView.context, heightRatio)
                // Only shrinks: with a 2000px screen and ratio 0.6 the cap is 1200, so a 1400px
                // view is adjusted and a 1000px one is left alone.
                if (currentHeight > desiredHeight) {
                    v.post(WindowHeightSetter(v, desiredHeight, window))
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }
}

/** The height a dialog may take: [heightRatio] of the screen's height. */
fun desiredHeight(context: Context, heightRatio: Float): Int =
    (context.resources.displayMetrics.heightPixels * heightRatio).toInt()
