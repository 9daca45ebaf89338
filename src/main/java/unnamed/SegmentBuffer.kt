package unnamed

/** Hex digits of the buffer fragments' byte formatting. */
internal val HEX_DIGIT_CHARS = "0123456789abcdef".toCharArray()

/** Access to a buffer's segments through a cursor. */
class SegmentBuffer {
    class Cursor
}
