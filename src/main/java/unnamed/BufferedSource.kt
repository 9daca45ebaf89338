/*
 * Declares a buffered byte-reading contract that extends Source and Java NIO's
 * ReadableByteChannel. An implementation must therefore also supply read(ByteBuffer), isOpen and
 * close. It mixes readable method names with one- and two-letter ones, and takes okio's ByteString
 * and Options alongside this package's Buffer and Sink.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString
import okio.Options

interface BufferedSource : Source, ReadableByteChannel {
    @Throws(IOException::class)
    fun B(bytes: ByteString): Long

    fun inputStream(): InputStream
    @Throws(IOException::class)
    fun E(): Long
    @Throws(IOException::class)
    fun H(byteCount: Long)
    @Throws(IOException::class)
    fun K(buffer: Buffer, byteCount: Long)
    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString
    /**
     * options is okio's Options type, so callers build it with okio's Options.of from ByteStrings.
     */
    @Throws(IOException::class)
    fun select(options: Options): Int
    @Throws(IOException::class)
    fun readByteArray(): ByteArray
    @Throws(IOException::class)
    fun exhausted(): Boolean
    @Throws(IOException::class)
    fun Y(): Long
    @Throws(IOException::class)
    fun e0(sink: Sink): Long

    @Throws(IOException::class)
    fun f0(charset: Charset): String
    fun getBuffer(): Buffer
    @Throws(IOException::class)
    fun m0(): ByteString
    @Throws(IOException::class)
    fun p(byteCount: Long): String
   /**
    * Returns okio's BufferedSource, not this BufferedSource.
    */
   fun peek(): okio.BufferedSource

    /**
     * Like every member except the three above, this is declared to throw the checked IOException
     * for Java callers.
     */
    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean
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
    fun u(targetBytes: ByteString): Long


    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean
    @Throws(IOException::class)
    fun y(): String
    @Throws(IOException::class)
    fun z0(): Long
}
