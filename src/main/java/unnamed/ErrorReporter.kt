package unnamed

import android.util.Log

/** Reports an exception that a caller handled but wants on record. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        Log.w("ErrorReporter", "reported exception", e)
    }
}
