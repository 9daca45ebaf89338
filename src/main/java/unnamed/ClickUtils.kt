package unnamed

import android.os.SystemClock
import android.view.View

/** Drops a second click on the same view within half a second. */
object ClickUtils {
    private const val INTERVAL_MS = 500L
    private var lastView: View? = null
    private var lastClick = 0L

    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = view === lastView && now - lastClick < INTERVAL_MS
        lastView = view
        lastClick = now
        return fast
    }
}
