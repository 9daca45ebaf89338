package unnamed

import java.io.Closeable
import java.io.IOException
import okio.Timeout

/** Supplies bytes into a [Buffer]; read returns -1 when exhausted. */
interface Source : Closeable {
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
