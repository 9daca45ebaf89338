package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Timeout

/** Receives bytes from a [Buffer]. */
interface Sink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
