package unnamed

import java.io.OutputStream
import java.nio.channels.WritableByteChannel
import okio.ByteString

/** The okio fragments read any [Source] as a ReadableSource. */
typealias ReadableSource = Source

/** A [Sink] that keeps its own [Buffer], so small writes are gathered before they reach the sink. */
interface BufferedSink : Sink, WritableByteChannel {
    fun getBuffer(): Buffer

    fun writeAll(source: Source): Long

    fun emit(): BufferedSink

    fun emitCompleteSegments(): BufferedSink

    fun outputStream(): OutputStream

    fun writeString(startIndex: Int, endIndex: Int, string: String): BufferedSink

    fun write(source: ByteArray): BufferedSink

    fun writeByteString(byteString: ByteString): BufferedSink

    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    fun writeDecimalLong(v: Long): BufferedSink

    fun writeByte(i: Int): BufferedSink

    fun writeInt(i: Int): BufferedSink

    fun writeShort(s: Int): BufferedSink

    fun writeUtf8(string: String): BufferedSink

    fun writeLongLe(v: Long): BufferedSink
}
