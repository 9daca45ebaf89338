package unnamed

import okio.Timeout

/**
 * okio's AsyncTimeout for this code's own [Sink]: writes, flushes and closes run inside
 * [withTimeout], so [timedOut] is called when one blocks past the deadline. Sources use okio's
 * own source(okio.Source).
 */
open class AsyncTimeout : okio.AsyncTimeout() {
    fun sink(sink: Sink): Sink = object : Sink {
        override fun write(source: Buffer, byteCount: Long) = withTimeout { sink.write(source, byteCount) }

        override fun flush() = withTimeout { sink.flush() }

        override fun close() = withTimeout { sink.close() }

        override fun timeout(): Timeout = this@AsyncTimeout

        override fun toString() = "AsyncTimeout.sink($sink)"
    }
}
