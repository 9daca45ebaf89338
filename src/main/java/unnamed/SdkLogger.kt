package unnamed

import android.util.Log

/** The analytics, push and SDK code's name for the app logger; every call goes to [AppLogger]. */
object SdkLogger {

    /** Logs at an android.util.Log priority (VERBOSE..ERROR). */
    @JvmStatic
    fun log(priority: Int, tag: String, message: String?) {
        when {
            priority <= Log.VERBOSE -> AppLogger.logVerbose(tag, message)
            priority == Log.DEBUG -> AppLogger.logDebug(tag, message)
            priority == Log.INFO -> AppLogger.logInfo(tag, message)
            priority == Log.WARN -> AppLogger.logWarn(tag, message)
            else -> AppLogger.logError(tag, message)
        }
    }

    /** Logs at an android.util.Log priority, with the throwable's text when there is one. */
    @JvmStatic
    fun log(priority: Int, tag: String, message: String?, t: Throwable?) =
        log(priority, tag, if (t == null) message else "$message: $t")

    @JvmStatic
    fun log(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun d(tag: String, message: String?) = AppLogger.logDebug(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = AppLogger.logDebug(tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String?) = AppLogger.logDebug(tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun infoFormatted(tag: String, format: String, vararg args: Any?) = AppLogger.logInfo(tag, format, *args)

    @JvmStatic
    fun warn(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun logWarn(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = AppLogger.logError(tag, message)

    @JvmStatic
    fun logError(tag: String, message: String?) = AppLogger.logError(tag, message)
}
