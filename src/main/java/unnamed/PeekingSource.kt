package unnamed

import kotlin.math.min

/**
 * Reads upstream's buffered bytes without consuming them, and becomes invalid once upstream itself
 * is read.
 */
class PeekingSource : p03 {
    private val upstream: BufferedSource
    private val buffer: sl
    private var expectedSegment: vv2?
    private var expectedSegmentPos: Int
    private var pos: Long = 0L
    private var closed = false

    constructor(upstream: BufferedSource) {
        this.upstream = upstream
        buffer = upstream.buffer
        expectedSegment = buffer.a
        // -1 marks that no segment has been seen yet.
        expectedSegmentPos = expectedSegment?.b ?: -1
    }

    override fun read(sink: sl, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // does not match the current first Segment and its position.
        check(
            !(expectedSegment != null
                    && (expectedSegment !== buffer.a
                    || expectedSegmentPos != buffer.a!!.b))
        ) {
            ("Peek source is invalid because upstream source was used")
        }

        // A zero-byte read returns before asking upstream for data.
        if (byteCount == 0L) return 0L

        // Asks upstream to buffer at least pos + 1 bytes, and returns -1 when it cannot.
        if (!upstream.v(pos + 1)) return -1 // Stream is exhausted.

        // Only once we can request more bytes to do we initialize expectedSegment. Otherwise,
        // expectedSegment and expectedSegmentPos could be null and -1 respectively which isn't helpful.
        if (expectedSegment == null && buffer.a != null) {
            expectedSegment = buffer.a
            expectedSegmentPos = buffer.a!!.b
        }

        // Copies from offset pos, capped at what is buffered past it. With 10 bytes buffered, pos
        // 4 and byteCount 100, 6 bytes are copied.
        val toCopy = min(byteCount, buffer.b - pos)
        buffer.j(pos, sink, toCopy)

        pos += toCopy
        return toCopy
    }

    override fun timeout(): i93 {
        return upstream.timeout()
    }

    override fun close() {
        // Only marks this source closed, and upstream stays open.
        closed = true
    }
}
