package unnamed

/** Builds a log message: the caller's text followed by the error as AppLogger describes it. */
open class ExceptionFormatter {
    companion object {
        @JvmStatic
        fun format(error: Throwable?): String = AppLogger.describeError(error)

        @JvmStatic
        fun appendMessage(error: Throwable?, builder: StringBuilder): String =
            builder.append(AppLogger.describeError(error)).toString()

        @JvmStatic
        fun format(error: Throwable?, builder: StringBuilder): String = appendMessage(error, builder)

        /** The message, the error, [separator] and the class the error is about. */
        @JvmStatic
        fun format(error: Throwable?, builder: StringBuilder, separator: Char, type: Class<*>): String =
            builder.append(AppLogger.describeError(error)).append(separator).append(type).toString()

        @JvmStatic
        fun appendThrowable(error: Throwable?, builder: StringBuilder): String = appendMessage(error, builder)

        @JvmStatic
        fun appendTo(error: Throwable?, builder: StringBuilder): String = appendMessage(error, builder)

        @JvmStatic
        fun buildMessage(error: Throwable?, builder: StringBuilder): String = appendMessage(error, builder)
    }
}
