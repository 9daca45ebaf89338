package unnamed

import android.util.Log

/** Debug-only log lines under one tag; off in this (release) build, as [AppLogger.DEBUG] says. */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmField
    var isEnabled = AppLogger.DEBUG

    /** The android.util.Log priority the debug lines use. */
    @JvmField
    var level = Log.DEBUG

    @JvmStatic
    fun getTag(): String = TAG

    @JvmStatic
    fun log(message: String?) {
        if (isEnabled) AppLogger.logDebug(TAG, message)
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        if (isEnabled) AppLogger.logDebug(tag, message)
    }

    @JvmStatic
    fun logTagged(tag: String, message: String?) = d(tag, message)
}
