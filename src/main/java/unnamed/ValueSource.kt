package unnamed

import java.io.IOException

/** A stream of parsed values; peekKind() is 1 when an array comes next. */
interface ValueSource {
    @Throws(IOException::class)
    fun peekKind(): Int

    @Throws(IOException::class)
    fun openArray()

    @Throws(IOException::class)
    fun hasMore(): Boolean

    @Throws(IOException::class)
    fun readDouble(): Double

    @Throws(IOException::class)
    fun closeArray()
}

object ValueReader {
    /** Reads a number, or the first number of an array (the rest of the array is read past). */
    @JvmStatic
    @Throws(IOException::class)
    fun readValue(source: ValueSource): Float {
        if (source.peekKind() != 1) {
            return source.readDouble().toFloat()
        }
        source.openArray()
        val value = source.readDouble().toFloat()
        while (source.hasMore()) {
            source.readDouble()
        }
        source.closeArray()
        return value
    }
}
