/*
 * Handles one zip extra field per call, acting only on header id 1. Each of size, compressed size
 * and offset that still holds the 0xffffffff marker is replaced by a little-endian 64-bit value
 * read from source, in that fixed order, and the results go back through the shared refs.
 */
package unnamed

import java.io.IOException
import okio.BufferedSource
import kotlin.jvm.internal.Ref

/**
 * Reads the zip64 extra field (header id 1) of an entry.
 */
class Zip64ExtraParser(
    private val hasZip64Extra: Ref.BooleanRef,
    private val requiredZip64ExtraSize: Long,
    private val size: Ref.LongRef,
    private val source: BufferedSource,
    private val compressedSize: Ref.LongRef,
    private val offset: Ref.LongRef
) : (Int, Long) -> Unit {
    override fun invoke(headerId: Int, dataSize: Long) {
        if (headerId != 0x0001) {
            return
        }
        // The shared flag rejects a second zip64 field for the same entry; it is set before the
        // length check.
        if (hasZip64Extra.element) {
            throw IOException("bad zip: zip64 extra repeated")
        }
        hasZip64Extra.element = true
        if (dataSize < requiredZip64ExtraSize) {
            throw IOException("bad zip: zip64 extra too short")
        }
        // For example, if only size and offset are 0xffffffff, two longs are read: the first goes
        // to size and the second to offset.
        size.element = if (size.element == 0xffffffffL) source.readLongLe() else size.element
        compressedSize.element = if (compressedSize.element == 0xffffffffL) {
            source.readLongLe()
        } else {
            compressedSize.element
        }
        offset.element = if (offset.element == 0xffffffffL) source.readLongLe() else offset.element
    }
}
