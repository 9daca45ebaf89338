package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Log lines and the logging coroutine scopes that background jobs are launched in. */
object LogHelper {

    /** A background scope whose failures are logged under [tag] instead of crashing the app. */
    @JvmStatic
    fun createScope(tag: String, message: String): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            AppLogger.logError(tag, message + " " + AppLogger.describeError(e))
        })

    /** Logs [message] first, then gives [createScope]. */
    @JvmStatic
    fun createLoggedScope(tag: String, message: String): CoroutineScope {
        AppLogger.logInfo(tag, message)
        return createScope(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String?) = AppLogger.logInfo(tag, message)

    @JvmStatic
    fun w(tag: String, message: String?) = AppLogger.logWarn(tag, message)

    @JvmStatic
    fun error(message: String?) = AppLogger.logError("", message)

    @JvmStatic
    fun concat(first: String, second: Any?): String = first + second

    /** [prefix] followed by "true" or "false", as StringConcatUtils.appendBoolean. */
    @JvmStatic
    fun appendBoolean(prefix: String, value: Boolean): String = prefix + value

    @JvmStatic
    fun build(first: String, second: Any?): String = concat(first, second)

    @JvmStatic
    fun buildTag(prefix: String, tag: String): String = prefix + tag

    @JvmStatic
    fun appendMessage(error: Throwable?, builder: StringBuilder): String = ExceptionFormatter.appendMessage(error, builder)

    @JvmStatic
    fun logAndStart(tag: String, message: String, args: Array<Any>, prefix: String): StringBuilder = logAndBuild(tag, message, args, prefix)

    /** Logs [message] (formatted with [args]) and gives a builder that starts with [prefix]. */
    @JvmStatic
    fun logAndBuild(tag: String, message: String, args: Array<Any>, prefix: String): StringBuilder {
        AppLogger.logError(tag, message, *args)
        return StringBuilder(prefix)
    }

    /** The value for a log line; null prints as "null". */
    @JvmStatic
    fun withException(e: Throwable, builder: StringBuilder): String = ExceptionText.append(e, builder)

    fun safe(value: String?): String = value ?: "null"

    @JvmStatic
    fun throwableInfo(t: Throwable?): String = AppLogger.describeError(t)
}

/** Logs [message] and gives a background scope whose failures are logged under [tag]. */
fun logAndCreateScope(tag: String, message: String): CoroutineScope = LogHelper.createLoggedScope(tag, message)

/** The log-line builders under the name their callers use. */
typealias LogMessageBuilder = LogHelper

/** Joins log-message parts. */
object MessageFormatter {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun format(prefix: String, error: Throwable?): String = prefix + AppLogger.describeError(error)
}

/** The logging scopes under the name the home tab launches its login jobs by. */
typealias HealthBaseScope = LogHelper
