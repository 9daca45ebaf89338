/*
 * Models one fixed-size chunk of a byte buffer that lives in a circular doubly linked list.
 * Readable bytes run from pos up to limit in data, push and pop splice segments in and out, and
 * writeTo moves bytes between chunks. Several segments may point at one array after sharedCopy.
 * The shared and owner flags then decide who may be written into and who may be compacted.
 */
package unnamed

class Segment {
    @JvmField
    var next: Segment? = null

    @JvmField
    var prev: Segment? = null

    @JvmField
    val data: ByteArray

    @JvmField
    var pos: Int = 0

    @JvmField
    var limit: Int = 0

    /**
     * Set once another segment points at the same array, which forbids shifting bytes within it.
     */
    @JvmField
    var shared: Boolean = false

    /**
     * Only owners may be written into; copies made by sharedCopy are never owners.
     */
    @JvmField
    val owner: Boolean

    constructor() {
        this.data = ByteArray(SIZE)
        this.owner = true
        this.shared = false
    }

    constructor(
        data: ByteArray,
        pos: Int,
        limit: Int,
        shared: Boolean,
        owner: Boolean
    ) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Returns the successor, or null when this was the only segment in the ring; prev and next
     * must be non-null.
     */
    fun pop(): Segment? {
        var result = next
        if (result == this) result = null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Inserts segment directly after this one; this segment's next link must already be set.
     */
    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    /** 返回一个共享此段数据的新段。 */
    fun sharedCopy(): Segment {
        // The source is marked shared as well, so neither segment will be compacted in place.
        this.shared = true
        return Segment(
            data = data,
            pos = pos,
            limit = limit,
            shared = true,
            owner = false
        )
    }

    /**
     * 从此段移动 [byteCount] 个字节到 [sink]。根据需要为 [sink] 腾出空间。此操作是原子性的：
     * 要么全部完成，要么不做任何事情。
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }

        // Example: sink pos 6000, limit 8000 and 1000 bytes give 9000, which exceeds 8192. Less
        // pos that is 3000, so the 2000 existing bytes move to the front and the new bytes land at
        // positions 2000 to 3000.
        var sinkLimit = sink.limit + byteCount
        if (sinkLimit > SIZE) {
            // 我们是否可以通过在接收方前移展平数据来节省空间？
            if (sink.shared) throw IllegalArgumentException()
            sinkLimit -= sink.pos
            if (sinkLimit > SIZE) throw IllegalArgumentException() // 字节无法放入
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }
        this.data.copyInto(sink.data, sink.limit, this.pos, this.pos + byteCount)
        sink.limit += byteCount
        this.pos += byteCount
    }

    companion object {
        /** 每个段可以处理的最大字节数（8 KB） */
        const val SIZE: Int = 8192
    }
}
