/*
 * Writes bytes from a segmented buffer to an OutputStream one segment at a time, checking the
 * timeout before each chunk and returning fully drained segments to the pool.
 */
package unnamed

import java.io.OutputStream
import okio.Timeout

internal class OutputStreamSink constructor(private val out: OutputStream, private val timeout: Timeout) :
    Sink {

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies at most what the head segment holds; for example, 10 bytes remaining with 4
            // readable copies 4.
            val toCopy = minOf(remaining, head.limit.minus(head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout() = timeout

    override fun toString() = "sink($out)"

}
