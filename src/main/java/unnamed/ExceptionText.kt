package unnamed

/**
 * Log-line pieces for a caught exception: "<builder><message>", or "<builder><message><separator>
 * <class>" for a failed (de)serialisation of that class.
 */
object ExceptionText {
    @JvmStatic
    fun append(e: Throwable, builder: StringBuilder): String = builder.append(e.message).toString()

    @JvmStatic
    fun build(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>): String =
        builder.append(e.message).append(separator).append(type).toString()

    @JvmStatic
    fun withMessage(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun withMessage(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) = build(e, builder, separator, type)

    @JvmStatic
    fun appendMessage(e: Throwable, builder: StringBuilder) = append(e, builder)

    fun appendTo(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun appendError(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun appendExceptionMessage(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun appendErrorMessage(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun of(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun withType(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) = build(e, builder, separator, type)

    @JvmStatic
    fun appendException(e: Throwable, builder: StringBuilder) = append(e, builder)

    @JvmStatic
    fun appendException(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
        build(e, builder, separator, type)

    @JvmStatic
    fun appendErrorWithType(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
        build(e, builder, separator, type)

    @JvmStatic
    fun appendErrorTo(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
        build(e, builder, separator, type)

    @JvmStatic
    fun appendFailure(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) = build(e, builder, separator, type)
}

// Other names under which the callers use these pieces.
typealias ErrorText = ExceptionText
typealias ExceptionFormat = ExceptionText
typealias ClassFormat = ExceptionText
typealias CommonHelpers = ExceptionText
typealias ErrorMessages = ExceptionText
typealias ErrorTextBuilder = ExceptionText
typealias StringUtil = ExceptionText
typealias ExceptionMessage = ExceptionText
typealias ThrowableFormat = ExceptionText
typealias ExceptionTextUtil = ExceptionText
typealias ExceptionTextUtils = ExceptionText
typealias ErrorLogText = ExceptionText
typealias TypedErrorLogText = ExceptionText
typealias JsonErrorTextUtil = ExceptionText
typealias JsonErrorText = ExceptionText

// The log helper, under the names the device commands use for it.
typealias LogText = LogHelper
typealias LogFormat = LogHelper

/** Logs [message] and gives a builder that starts with [prefix], as [LogHelper.logAndBuild]. */
fun LogHelper.logAndReturn(tag: String, message: String, args: Array<Any>, prefix: String) =
    logAndBuild(tag, message, args, prefix)

fun LogHelper.logAndStart(tag: String, message: String, args: Array<Any>, prefix: String) =
    logAndBuild(tag, message, args, prefix)

fun LogHelper.logAndBuild(tag: String, message: String, args: Array<Any?>, prefix: String) =
    logAndBuild(tag, message, args.map { it ?: "null" }.toTypedArray<Any>(), prefix)


/** An exception's log line, already written out as text. */
fun AppLogger.logException(tag: String, message: String?) = logError(tag, message)

fun buildErrorMessage(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
    ExceptionText.build(e, builder, separator, type)
