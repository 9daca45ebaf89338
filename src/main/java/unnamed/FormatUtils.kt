package unnamed

/**
 * Message builders for checks and logs: a "%s" template filled in order, a prefix followed by one
 * value, and a prefix followed by a boolean.
 */
object FormatUtils {

    /**
     * Fills each "%s" of the template with the next argument; arguments left over are appended in
     * square brackets, and placeholders left over stay as they are.
     */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var index = 0
        while (index < args.size) {
            val placeholder = template.indexOf("%s", start)
            if (placeholder == -1) break
            builder.append(template, start, placeholder).append(args[index++])
            start = placeholder + 2
        }
        builder.append(template, start, template.length)
        if (index < args.size) {
            builder.append(" [").append(args[index++])
            while (index < args.size) builder.append(", ").append(args[index++])
            builder.append(']')
        }
        return builder.toString()
    }

    /** The prefix followed by the value, built with the given initial capacity. */
    @JvmStatic
    fun format(capacity: Int, prefix: String, value: Any?): String =
        StringBuilder(capacity).append(prefix).append(value).toString()

    @JvmStatic
    fun appendBoolean(prefix: String, value: Boolean): String = prefix + value
}
