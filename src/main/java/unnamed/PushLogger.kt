package unnamed

/** The push code's logger: untagged lines under one tag, through [AppLogger]. */
object PushLogger {
    private const val TAG = "PushLogger"

    @JvmStatic
    fun verbose(message: String?) = AppLogger.logVerbose(TAG, message)

    @JvmStatic
    fun debug(message: String?) = AppLogger.logDebug(TAG, message)

    @JvmStatic
    fun info(message: String?) = AppLogger.logInfo(TAG, message)

    @JvmStatic
    fun logThrowable(throwable: Throwable) = AppLogger.logThrowable(throwable)
}
