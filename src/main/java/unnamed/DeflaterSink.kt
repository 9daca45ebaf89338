/*
 * Compresses bytes written into it with a Deflater and writes the output into a buffered wrapper
 * around the target Buffer. write feeds the deflater one head segment of the source at a time,
 * drains output through deflate, and recycles the source segments it fully consumes. flush forces
 * a sync flush, so everything written so far can be decompressed. close finishes the stream, ends
 * the deflater and closes the sink once.
 */
package unnamed

import java.io.IOException
import java.util.zip.Deflater
import okio.Timeout

class DeflaterSink(
    sink: Buffer,
    private val deflater: Deflater,
) : Sink {

    private val sink: BufferedByteSink = SinkUtils.buffer(sink)

    /** 如果此接收器已被关闭，则为真。 */
    private var closed = false

    override fun write(source: Buffer, byteCount: Long) {
        var byteCount = byteCount
        checkOffsetAndCount(source.size, 0L, byteCount)
        while (byteCount > 0) {
            // 压缩头部段。
            val head = source.head!!
            // Takes at most the head segment's readable bytes. For example, byteCount 10000 with
            // 3000 readable bytes in the head deflates 3000 now and the other 7000 on later
            // passes.
            val toDeflate = minOf(byteCount, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // 在接收器中发出已压缩字节。
            deflate(false)

            // 在输入被完全消耗时释放段。
            source.size -= toDeflate.toLong()
            // The position advances only after deflate has returned, and deflate returns only once
            // the deflater needs input, so all of these bytes have been consumed.
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            byteCount -= toDeflate.toLong()
        }
    }

    @Throws(IOException::class)
    fun deflate(syncFlush: Boolean) {
        val sink = this@DeflaterSink.sink
        val buffer = sink.getBuffer()
        while (true) {
            // Asks for a tail segment with at least one free byte; the deflater then fills from
            // limit up to the segment's 8192-byte capacity.
            val s = buffer.writableSegment(1)
            val result = try {
                if (syncFlush) {
                    // SYNC_FLUSH makes the deflater emit all pending output aligned to a byte
                    // boundary.
                    deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
                } else {
                    deflater.deflate(s.data, s.limit, 8192 - s.limit)
                }
            } catch (npe: NullPointerException) {
                // Deflater throws NullPointerException once it has been ended, so that case is
                // reported as an IOException.
                throw IOException("Deflater already closed", npe)
            }

            if (result > 0) {
                s.limit += result
                buffer.size += result.toLong()
                // Full segments are pushed downstream as they fill, which keeps the buffer small.
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // The tail segment stays in the buffer if it holds data; an empty one is unlinked
                // and recycled.
                if (s.pos == s.limit) {
                    // 在压缩完成后释放段。
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    override fun flush() {
        deflate(true)
        sink.flush()
    }

    override fun close() {
        // Repeated close calls do nothing.
        if (closed) return

        // Emit the remaining deflated bytes. Failures are captured so that the deflater and
        // the sink still get closed.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        // Close the remaining resources, keeping only the first failure.
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // closed is set even when a step failed, so a second close will not end the deflater
        // again.
        closed = true

        if (thrown != null) throw thrown // throw the originally captured exception
    }

    override fun timeout(): Timeout =
        sink.timeout()

    override fun toString(): String =
        "DeflaterSink($sink)"
}
