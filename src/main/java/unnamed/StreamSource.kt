package unnamed

import java.io.InputStream
import okio.Buffer
import okio.Timeout

/** Reads an InputStream as an okio Source, checking the timeout before each read. */
class StreamSource(private val input: InputStream, private val timeout: Timeout) : okio.Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return 0L
        timeout.throwIfReached()
        val bytes = ByteArray(minOf(byteCount, 8192L).toInt())
        val read = input.read(bytes)
        if (read == -1) return -1L
        sink.write(bytes, 0, read)
        return read.toLong()
    }

    override fun timeout(): Timeout = timeout

    override fun close() = input.close()

    override fun toString() = "source($input)"
}
