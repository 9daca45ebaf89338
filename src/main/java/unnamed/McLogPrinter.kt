package unnamed

/** A tagged log sink (the member-card logger's printer). */
interface McLogPrinter {
    fun log(tag: String, message: String)

    fun write(tag: String, message: String) = log(tag, message)
}
