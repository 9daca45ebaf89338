/*
 * Puts an in-memory Buffer in front of a Sink. Writes land in the buffer first, and
 * emitCompleteSegments then pushes only whole segments downstream, so a partial tail stays
 * buffered until emit, flush or close. The closed flag is shared with the outputStream view: the
 * sink's own methods fail through check with IllegalStateException, while the stream throws
 * IOException. close pushes the leftover bytes, closes the sink, marks itself closed, and then
 * rethrows the first failure.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import okio.ByteString

class BufferedSinkImpl(@JvmField val sink: Sink) : BufferedSink {
  @JvmField
  val buffer = Buffer()

  /**
   * Set only by close. Once it is true, close returns at once and writes that check it fail.
   */
  @JvmField
  var closed = false

  override fun getBuffer() = buffer

  override fun write(source: Buffer, byteCount: Long) {
    check(!closed) { "closed" }
    buffer.write(source, byteCount)
    emitCompleteSegments()
  }

  override fun write(source: ByteBuffer): Int {
    check(!closed) { "closed" }
    val result = buffer.write(source)
    emitCompleteSegments()
    return result
  }

  override fun writeAll(source: Source): Long {
    var totalBytesRead = 0L
    while (true) {
      // Reads up to 8192 bytes at a time into the buffer until the source returns -1, then returns
      // the total read. The cast means only a ReadableSource is accepted.
      val readCount = (source as ReadableSource).read(buffer, 8192L)
      if (readCount == -1L) return totalBytesRead
      totalBytesRead += readCount
      emitCompleteSegments()
    }
  }

  /**
   * Unlike emitCompleteSegments, this sends every buffered byte, even a partial segment, but it
   * does not flush the sink.
   */
  override fun emit(): BufferedSink {
    check(!closed) { "closed" }
    val byteCount = buffer.size
    if (byteCount > 0L) sink.write(buffer, byteCount)
    return this
  }

  override fun emitCompleteSegments(): BufferedSink {
    check(!closed) { "closed" }
    // Counts only bytes in full segments, so a buffer holding less than one segment sends nothing.
    val byteCount = buffer.completeSegmentByteCount()
    if (byteCount > 0L) sink.write(buffer, byteCount)
    return this
  }

  override fun outputStream() = object : OutputStream() {
    override fun write(b: Int) {
      if (closed) throw IOException("closed")
      // Only the low 8 bits are kept: 0x1FF becomes byte 0xFF.
      buffer.writeByte(b.toByte().toInt())
      emitCompleteSegments()
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
      if (closed) throw IOException("closed")
      buffer.write(data, offset, byteCount)
      emitCompleteSegments()
    }

    // Flushing after close is ignored rather than throwing.
    override fun flush() {
      if (!closed) this@BufferedSinkImpl.flush()
    }

    override fun close() = this@BufferedSinkImpl.close()

    override fun toString() = "${this@BufferedSinkImpl}.outputStream()"
  }

  override fun writeString(startIndex: Int, endIndex: Int, string: String): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeString(startIndex, endIndex, string)
    return emitCompleteSegments()
  }

  override fun write(source: ByteArray): BufferedSink {
    check(!closed) { "closed" }
    buffer.write(source)
    return emitCompleteSegments()
  }

  override fun writeByteString(byteString: ByteString): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeByteString(byteString)
    return emitCompleteSegments()
  }

  override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.write(source, offset, byteCount)
    return emitCompleteSegments()
  }

  override fun writeDecimalLong(v: Long): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeDecimalLong(v)
    return emitCompleteSegments()
  }

  override fun writeByte(i: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeByte(i)
    return emitCompleteSegments()
  }

  override fun writeInt(i: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeInt(i)
    return emitCompleteSegments()
  }

  override fun writeShort(s: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeShort(s)
    return emitCompleteSegments()
  }

  override fun writeUtf8(string: String): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeUtf8(string)
    return emitCompleteSegments()
  }

  override fun writeLongLe(v: Long): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeLongLe(v)
    return emitCompleteSegments()
  }

  /**
   * Pushes all buffered bytes first so the sink's flush covers them.
   */
  override fun flush() {
    check(!closed) { "closed" }
    val byteCount = buffer.size
    if (byteCount > 0L) sink.write(buffer, byteCount)
    sink.flush()
  }

  override fun isOpen(): Boolean = !closed

  /**
   * Calling close again after the first call returns without touching the sink.
   */
  override fun close() {
    if (closed) return

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    var thrown: Throwable? = null
    try {
      if (buffer.size > 0L) {
        sink.write(buffer, buffer.size)
      }
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      // The first exception is kept; a later one from sink.close is dropped.
      if (thrown == null) thrown = e
    }

    // The sink is marked closed even when writing or closing threw, so a second close does not
    // repeat either step.
    closed = true

    if (thrown != null) throw thrown
  }

  override fun timeout() = sink.timeout()

  override fun toString() = "buffer($sink)"
}
