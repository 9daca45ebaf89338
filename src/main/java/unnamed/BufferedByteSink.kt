package unnamed

import okio.Timeout

/** A sink with a buffer in front: writes collect in [getBuffer] and go on to [sink] segment-wise. */
class BufferedByteSink(private val sink: Sink) : Sink {
    private val buffer = Buffer()
    private var closed = false

    fun getBuffer(): Buffer = buffer

    /** Passes on the bytes of full segments and keeps a partly filled tail for later writes. */
    fun emitCompleteSegments(): BufferedByteSink {
        check(!closed) { "closed" }
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun flush() {
        check(!closed) { "closed" }
        if (buffer.size > 0L) sink.write(buffer, buffer.size)
        sink.flush()
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun close() {
        if (closed) return
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) sink.write(buffer, buffer.size)
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString() = "buffer($sink)"
}

object SinkUtils {
    @JvmStatic
    fun buffer(sink: Sink): BufferedByteSink = BufferedByteSink(sink)
}
