/*
 * Filters messages by a minimum level: log, debug and logIfEnabled reach the subclass's write only
 * when isLoggable passes, while display always writes.
 */
package unnamed

abstract class AbstractLogger(val level: LogLevel) {
    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    abstract fun write(lvl: LogLevel, msg: String)

    fun isLoggable(lvl: LogLevel): Boolean {
        // Compares in LogLevel's own order.
        return level <= lvl
    }

    fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) {
            write(lvl, msg)
        }
    }

    fun isAt(lvl: LogLevel): Boolean = isLoggable(lvl)

    fun display(lvl: LogLevel, msg: String) = write(lvl, msg)

    fun log(lvl: LogLevel, msg: String) = logIfEnabled(lvl, msg)
}
