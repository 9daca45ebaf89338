package unnamed

import android.content.Context
import android.content.Intent

/**
 * Starts an activity; a failure (no activity for the intent, a blocked start) is logged, not thrown.
 */
fun Context.safeStartActivity(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        logDebug("ContextExtensions", "startActivity fail=$e")
    }
}
