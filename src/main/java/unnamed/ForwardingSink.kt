/*
 * Passes write, flush, timeout and close straight to the wrapped delegate, so subclasses override
 * only the calls they want to intercept.
 */
package unnamed

import java.io.IOException
import okio.Timeout

abstract class ForwardingSink(
    @get:JvmName("delegate")
    val delegate: Sink
) : Sink {
    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        // Wraps the delegate's text in the subclass's simple name, such as "CountingSink(...)".
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }

    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Error-level alias under a JVM name Java source cannot spell; use the delegate property.
     */
    @JvmName("-deprecated_delegate")
    fun delegate(): Sink {
        return delegate
    }
}
