package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.BufferedSource as BufferedSource2
import okio.ByteString as tm
import okio.Options as Options2
import unnamed.Sink as tz2
import unnamed.Source as p03

/**
 * Also a ReadableByteChannel, so an instance can be passed wherever a NIO channel is read. Every
 * reading method here may throw IOException.
 */
interface BufferedSource : p03, ReadableByteChannel {
    @Throws(IOException::class)
    fun B(bytes: tm): Long

    fun inputStream(): InputStream
    @Throws(IOException::class)
    fun E(): Long
    @Throws(IOException::class)
    fun H(byteCount: Long)
    @Throws(IOException::class)
    fun K(buffer: Buffer2, byteCount: Long)
    @Throws(IOException::class)
    fun readByteString(byteCount: Long): tm
    @Throws(IOException::class)
    fun select(options: Options2): Int
    @Throws(IOException::class)
    fun readByteArray(): ByteArray
    @Throws(IOException::class)
    fun exhausted(): Boolean
    @Throws(IOException::class)
    fun Y(): Long
    @Throws(IOException::class)
    fun e0(sink: tz2): Long

    @Throws(IOException::class)
    fun f0(charset: Charset): String
    fun getBuffer(): Buffer2
    @Throws(IOException::class)
    fun m0(): tm
    @Throws(IOException::class)
    fun p(byteCount: Long): String
   /**
    * Returns a BufferedSource2, not a BufferedSource.
    */
   fun peek(): BufferedSource2

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: tm): Boolean
    @Throws(IOException::class)
    fun readByte(): Byte
    @Throws(IOException::class)
    fun readFully(sink: ByteArray)
    @Throws(IOException::class)
    fun readInt(): Int
    @Throws(IOException::class)
    fun readLong(): Long
    @Throws(IOException::class)
    fun readShort(): Short
    @Throws(IOException::class)
    fun s0(): Int
    @Throws(IOException::class)
    fun skip(byteCount: Long)
    @Throws(IOException::class)
    fun t0(): String


    @Throws(IOException::class)
    fun u(targetBytes: tm): Long


    /**
     * Unlike skip and readFully, this reports through its Boolean result and returns no data.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean
    @Throws(IOException::class)
    fun y(): String
    @Throws(IOException::class)
    fun z0(): Long
}
