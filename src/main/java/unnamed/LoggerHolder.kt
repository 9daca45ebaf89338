package unnamed

import java.util.logging.Logger

/** The logger the stream helpers (CommonExtensions, SocketTimeout) report to. */
object LoggerHolder {
    @JvmField
    val logger: Logger = Logger.getLogger("unnamed.Okio")
}
