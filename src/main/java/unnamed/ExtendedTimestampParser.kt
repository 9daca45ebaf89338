/*
 * Reads a zip extended-timestamp extra field from the stream and stores each time it holds, in
 * milliseconds, into the refs the caller shares. It is called once per extra-field header. Other
 * header ids return without reading any bytes, and times whose flag is absent leave their ref
 * untouched.
 */
package unnamed

import java.io.IOException
import okio.BufferedSource
import kotlin.jvm.internal.Ref

internal class ExtendedTimestampParser constructor(
    private val source: BufferedSource,
    private val lastModifiedAtMillis: Ref.ObjectRef<Long?>,
    private val lastAccessedAtMillis: Ref.ObjectRef<Long?>,
    private val createdAtMillis: Ref.ObjectRef<Long?>) :
    (Int, Long) -> Unit {
    override fun invoke(headerId: Int, dataSize: Long) {
        if (headerId != 0x5455) return
        if (dataSize < 1L) throw IOException("bad zip: extended timestamp extra too short")
        // The first byte is a flag set: bit 0 means a modify time follows, bit 1 an access time
        // and bit 2 a create time.
        val flags: Int = source.readByte().toInt() and 0xff
        val hasModifyTime = (flags and 0x01 == 0x01)
        val hasAccessTime = (flags and 0x02 == 0x02)
        val hasCreateTime = (flags and 0x04 == 0x04)
        // One flag byte plus four bytes per present time; for example, flags 0x05 need 1 + 4 + 4 =
        // 9 bytes.
        var expectedSize: Long = if (hasModifyTime) 5L else 1L
        if (hasAccessTime) expectedSize += 4
        if (hasCreateTime) expectedSize += 4
        if (dataSize < expectedSize) throw IOException("bad zip: extended timestamp extra too short")
        if (hasModifyTime) {
            // Stored values are seconds; multiplying by 1000L widens to Long first, so the product
            // cannot overflow an Int.
            lastModifiedAtMillis.element = source.readIntLe().times(1000L)
        }
        if (hasAccessTime) {
            lastAccessedAtMillis.element = source.readIntLe().times(1000L)
        }
        if (hasCreateTime) {
            createdAtMillis.element = source.readIntLe().times(1000L)
        }
    }
}
