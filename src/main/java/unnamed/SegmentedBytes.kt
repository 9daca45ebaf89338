package unnamed

/**
 * Bytes kept as the segments they were read into. directory holds, for each segment, the running
 * byte count up to its end, so segmentIndexOf finds the segment of a byte by binary search.
 */
class SegmentedBytes(
    @JvmField val segments: Array<ByteArray>,
    @JvmField val directory: IntArray,
)
