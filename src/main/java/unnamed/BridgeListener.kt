package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.mcs.fitness.researchkit.common.di.LogClient

/**
 * The research kit's log client (the bridge's lines go to the app's log); its companion gives the
 * start and end insets of a view's window (system bars and display cutout), by layout direction,
 * null before the view has window insets. Callers of both use this one name.
 */
class BridgeListener : LogClient {
    override fun d(tag: String, message: String) = AppLogger.logDebug(tag, message)

    override fun e(tag: String, message: String) = AppLogger.logError(tag, message)

    override fun i(tag: String, message: String) = AppLogger.logInfo(tag, message)

    override fun v(tag: String, message: String) = AppLogger.logDebug(tag, message)

    override fun w(tag: String, message: String) = AppLogger.logWarn(tag, message)

    companion object {
        @JvmStatic
        fun getStartInset(view: View): Int? {
            val insets = sideInsets(view) ?: return null
            return if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.right else insets.left
        }

        @JvmStatic
        fun getEndInset(view: View): Int? {
            val insets = sideInsets(view) ?: return null
            return if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.left else insets.right
        }

        private fun sideInsets(view: View) = ViewCompat.getRootWindowInsets(view)?.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
    }
}
