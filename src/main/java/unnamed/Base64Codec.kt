package unnamed

/** An immutable run of bytes. */
class Base64Codec(private val data: ByteArray) {
    fun size(): Int = data.size
}
