package unnamed

import java.io.EOFException
import java.nio.ByteBuffer
import okio.ByteString
import okio.Timeout

/**
 * Bytes held in a circular list of [Segment]s: reads take from [head], writes append to the tail
 * (head.prev). Writing one buffer into another moves whole segments instead of copying them.
 */
class Buffer : Source, Sink {
    @JvmField
    var head: Segment? = null

    var size: Long = 0L

    fun exhausted(): Boolean = size == 0L

    /** Returns a tail segment with room for at least [minimumCapacity] bytes. */
    fun writableSegment(minimumCapacity: Int): Segment {
        require(minimumCapacity >= 1 && minimumCapacity <= Segment.SIZE) { "unexpected capacity" }
        val first = head
        if (first == null) {
            val result = SegmentPool.take()
            result.next = result
            result.prev = result
            head = result
            return result
        }
        val tail = first.prev!!
        if (tail.limit + minimumCapacity > Segment.SIZE || !tail.owner) {
            val result = SegmentPool.take()
            tail.push(result)
            return result
        }
        return tail
    }

    /** Bytes in full segments, which a buffered sink can pass on without waiting for more. */
    fun completeSegmentByteCount(): Long {
        var result = size
        if (result == 0L) return 0L
        val tail = head!!.prev!!
        if (tail.limit < Segment.SIZE && tail.owner) {
            result -= (tail.limit - tail.pos).toLong()
        }
        return result
    }

    @Throws(EOFException::class)
    fun skip(byteCount: Long) {
        var remaining = byteCount
        while (remaining > 0) {
            val first = head ?: throw EOFException()
            val toSkip = minOf(remaining, (first.limit - first.pos).toLong()).toInt()
            size -= toSkip.toLong()
            remaining -= toSkip.toLong()
            first.pos += toSkip
            if (first.pos == first.limit) {
                head = first.pop()
                SegmentPool.recycle(first)
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        require(source !== this) { "source == this" }
        require(byteCount >= 0L && byteCount <= source.size) { "size=${source.size} byteCount=$byteCount" }
        var remaining = byteCount
        while (remaining > 0) {
            val first = source.head!!
            val available = first.limit - first.pos
            if (remaining >= available) {
                // Move the whole segment to the tail.
                source.head = first.pop()
                val tail = head?.prev
                if (tail == null) {
                    first.next = first
                    first.prev = first
                    head = first
                } else {
                    tail.push(first)
                }
                source.size -= available.toLong()
                size += available.toLong()
                remaining -= available.toLong()
            } else {
                val n = remaining.toInt()
                val target = writableSegment(n)
                first.writeTo(target, n)
                source.size -= n.toLong()
                size += n.toLong()
                remaining = 0
            }
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (size == 0L) return -1L
        val n = minOf(byteCount, size)
        sink.write(this, n)
        return n
    }

    fun write(source: ByteArray): Buffer = write(source, 0, source.size)

    fun write(source: ByteArray, offset: Int, byteCount: Int): Buffer {
        checkOffsetAndCount(source.size.toLong(), offset.toLong(), byteCount.toLong())
        var pos = offset
        val end = offset + byteCount
        while (pos < end) {
            val tail = writableSegment(1)
            val toCopy = minOf(end - pos, Segment.SIZE - tail.limit)
            System.arraycopy(source, pos, tail.data, tail.limit, toCopy)
            pos += toCopy
            tail.limit += toCopy
        }
        size += byteCount.toLong()
        return this
    }

    fun write(source: ByteBuffer): Int {
        val byteCount = source.remaining()
        var remaining = byteCount
        while (remaining > 0) {
            val tail = writableSegment(1)
            val toCopy = minOf(remaining, Segment.SIZE - tail.limit)
            source.get(tail.data, tail.limit, toCopy)
            remaining -= toCopy
            tail.limit += toCopy
        }
        size += byteCount.toLong()
        return byteCount
    }

    fun writeByte(b: Int): Buffer {
        val tail = writableSegment(1)
        tail.data[tail.limit++] = b.toByte()
        size += 1L
        return this
    }

    fun writeShort(s: Int): Buffer = write(byteArrayOf((s ushr 8).toByte(), s.toByte()))

    fun writeInt(i: Int): Buffer = write(byteArrayOf((i ushr 24).toByte(), (i ushr 16).toByte(), (i ushr 8).toByte(), i.toByte()))

    fun writeLongLe(v: Long): Buffer = write(ByteArray(8) { (v ushr (8 * it)).toByte() })

    fun writeDecimalLong(v: Long): Buffer = writeUtf8(v.toString())

    fun writeUtf8(string: String): Buffer = write(string.toByteArray(Charsets.UTF_8))

    fun writeString(beginIndex: Int, endIndex: Int, string: String): Buffer = writeUtf8(string.substring(beginIndex, endIndex))

    fun writeByteString(byteString: ByteString): Buffer = write(byteString.toByteArray())

    override fun flush() = Unit

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() = Unit
}
