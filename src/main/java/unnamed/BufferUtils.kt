package unnamed

import java.io.EOFException
import okio.Options

@JvmField
val HEX_DIGITS: ByteArray =
    "0123456789abcdef".toByteArray()

/** Compares the bytes following the first one, starting at [segmentPos], across segment boundaries. */
fun rangeEquals(segment: Segment, segmentPos: Int, bytes: ByteArray, bytesLimit: Int) : Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentOffset = segment.limit
    var data = segment.data
    // Starts at 1 because the caller has already matched bytes[0]. segmentPos points at the byte
    // to compare with bytes[1].
    var i = 1

    while (i < bytesLimit) {
        // Moves to the next segment once this one's readable bytes run out. The end of the buffer
        // is not checked, so at least bytesLimit - 1 bytes must follow segmentPos.
        if (segmentPos == segmentOffset) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentOffset = segment.limit
        }

        if (data[segmentPos].toInt() != bytes[i].toInt()) return false
        segmentPos++
        i++
    }

    return true
}

@Throws(EOFException::class)
fun Buffer.readUtf8Line(newline: Long): String {
    // The newline > 0 test keeps getByte off index -1 for an empty line. For "ab\r\n", newline is
    // 3, so "ab" is read and both line-ending bytes are skipped.
    if (newline > 0L && getByte(newline - 1L).toInt() == '\r'.code) {
        // "\r\n": drop both line-ending bytes
        val result = readUtf8(newline - 1L)
        skip(2L)
        return result
    }

    val result = readUtf8(newline)
    skip(1L)
    return result
}

fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing, or counts as truncated when selectTruncated is set.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var seg: Segment? = head
    var data = seg!!.data
    var pos = seg.pos
    var limit = seg.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    // Each trie node holds a count and then a prefix index (-1 for none). A negative count is a
    // scan of that many literal bytes followed by one link. A positive count lists that many
    // candidate bytes followed by as many links. A link >= 0 is the result; a negative link is
    // minus the next node's position.
    outer@ while (true) {
        val scanOrSelect = trie[triePos++]

        val nextStep = trie[triePos++]
        if (nextStep != -1) prefixIndex = nextStep

        // This check comes after the prefix index is read, so input that ends exactly at a node
        // still reports that node's prefix.
        if (seg == null) break // Out of input data.

        if (scanOrSelect < 0) { // Scan
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we didn't match the scan.

                val scanComplete = (triePos == trieLimit)
                if (pos == limit) {
                    seg = seg!!.next
                    data = seg!!.data
                    pos = seg.pos
                    limit = seg.limit
                    // Segments form a ring, so coming back to head means every byte has been read.
                    if (seg === head) {
                        if (!scanComplete) break@outer // We were exhausted before the scan completed.
                        seg = null // We were exhausted at the end of the scan. The next trie node will be our last.
                    }
                }

                if (scanComplete) {
                    val select = trie[triePos]
                    if (select >= 0) return select
                    triePos = -select
                    continue@outer
                }
            }
        } else { // Select
            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff

            val selectLimit = triePos + selectChoiceCount
            while (true) {
                if (triePos == selectLimit) return prefixIndex // Fail 'cause we didn't find a matching byte.
                if (byte == trie[triePos]) {
                    val advanceByteCount = trie[triePos + selectChoiceCount]

                    if (pos == limit) {
                        seg = seg!!.next
                        data = seg!!.data
                        pos = seg.pos
                        limit = seg.limit
                        if (seg === head) {
                            seg = null // No more segments! The next trie node will be our last.
                        }
                    }

                    if (advanceByteCount >= 0) return advanceByteCount

                    triePos = -advanceByteCount
                    break
                }
                triePos++
            }
        }
    }

    // Input ran out partway through the trie.
    if (selectTruncated) return -2 // The data is a truncated value of at least one element.
    return prefixIndex
}
