package unnamed

// The app logger's calls in their top-level form, as the files of this package make them.

fun logInfo(tag: String, message: String?) = AppLogger.logInfo(tag, message)

fun logDebug(tag: String, message: String?) = AppLogger.logDebug(tag, message)

fun logWarn(tag: String, message: String?) = AppLogger.logWarn(tag, message)

fun logError(tag: String, message: String?) = AppLogger.logError(tag, message)

fun logError(tag: String, throwable: Throwable) = AppLogger.logError(tag, AppLogger.describeError(throwable))

/** Other names under which callers use the app logger. */
typealias HealthLog = AppLogger

typealias FLog = AppLogger


fun logVerbose(tag: String, message: String?) = AppLogger.logVerbose(tag, message)

fun logThrowable(throwable: Throwable) = AppLogger.logThrowable(throwable)

fun logPlain(tag: String, message: String?) = AppLogger.logInfo(tag, message)

/** The message as it may be logged: a sensitive one is masked. */
fun sanitizeLogMessage(message: String?, sensitive: Boolean): String = if (sensitive) "******" else message.orEmpty()

fun logWithFallback(tag: String, infoMessage: String?, fallbackDescription: String?) =
    AppLogger.logWithFallback(tag, infoMessage, fallbackDescription)
