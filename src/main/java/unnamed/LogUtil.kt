package unnamed

/** Log-style (i/d/w/e/v) names for the app logger; every call goes to [AppLogger]. */
object LogUtil {

    @JvmStatic
    fun log(priority: Int, tag: String, message: String?) = SdkLogger.log(priority, tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun v(tag: String, message: String?, vararg args: Any?) = AppLogger.logVerbose(tag, message, *args)

    @JvmStatic
    fun d(tag: String, message: String?) = AppLogger.logDebug(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = AppLogger.logDebug(tag, message)

    @JvmStatic
    fun i(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun info(tag: String, message: String?, encrypt: Boolean) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun logInfo(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun w(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun logWarn(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun logWarning(throwable: Throwable) = AppLogger.logWarn(throwable.javaClass.simpleName, AppLogger.describeError(throwable))

    @JvmStatic
    fun e(tag: String, message: String?) = AppLogger.logError(tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = AppLogger.logError(tag, message)

    @JvmStatic
    fun logErrorByTag(tag: String, message: String?) = AppLogger.logError(tag, message)

    @JvmStatic
    fun logError(throwable: Throwable) = AppLogger.logError(throwable.javaClass.simpleName, AppLogger.describeError(throwable))
}
