package unnamed

import android.util.Log

/** Error logging of the web page cache and cookie helpers. */
object CacheLogger {
    private const val TAG = "WebCache"

    /** Set when the cache interceptor is built in debug mode: cache misses and errors are logged. */
    @JvmField
    var errorLogging = false

    @JvmStatic
    fun printError(e: Throwable) {
        if (errorLogging) Log.e(TAG, e.message, e)
    }

    @JvmStatic
    fun handleThrowable(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
