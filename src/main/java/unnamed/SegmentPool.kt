package unnamed

/** Keeps a few unused segments so buffers need not allocate a new array per segment. */
object SegmentPool {
    private const val MAX_SEGMENTS = 8
    private val pool = ArrayDeque<Segment>()

    @JvmStatic
    fun take(): Segment = synchronized(this) { pool.removeLastOrNull() } ?: Segment()

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        // Shared data may still be read by another segment.
        if (segment.shared || !segment.owner) return
        synchronized(this) {
            if (pool.size >= MAX_SEGMENTS) return
            segment.pos = 0
            segment.limit = 0
            pool.addLast(segment)
        }
    }
}
