/*
 * Pulls compressed bytes from a buffered source and writes the inflated output directly into the
 * sink's segments. readOrInflate does one step: it hands the source's head segment to the Inflater
 * as input when needed, inflates into the sink's writable tail, then skips from the source exactly
 * the input bytes the Inflater consumed. read repeats that step until output appears, the stream
 * ends, or the source runs dry. close ends the Inflater before closing the source and does nothing
 * when called again.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import okio.Timeout

class InflaterSource(
  val source: BufferedSource,
  val inflater: Inflater
) : Source {
  var closed: Boolean = false
  /**
   * Counts the bytes of the source's head segment handed to the Inflater but not yet skipped from
   * the source; they must stay in the source buffer until released, because the Inflater reads
   * them from that array.
   */
  var pendingInputBytes: Int = 0

  /**
   * Constructs a new instance with the specified [source] which wraps the specified [inflater].
   */
  constructor(source: Source, inflater: Inflater) : this(source.buffer(), inflater)

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    // A zero-byte step is not an end. The loop retries until output is produced and returns -1
    // only when the Inflater has finished or needs a preset dictionary; if neither holds and no
    // input is left, the stream was cut short.
    while (true) {
      val bytesInflated = readOrInflate(sink, byteCount)
      if (bytesInflated > 0) return bytesInflated
      if (inflater.finished() || inflater.needsDictionary()) return -1L
      if (source.exhausted()) throw EOFException("source exhausted prematurely")
    }
  }

  @Throws(IOException::class)
  fun readOrInflate(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L

    try {
      val tail = sink.writableSegment(1)
      // Output is capped by the room left in the tail's 8192-byte array: with tail.limit 8000 and
      // byteCount 1000, at most 192 bytes are inflated in this step.
      val maxBytesToRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

      // If the inflater needs input, read some.
      if (inflater.needsInput() && !source.exhausted()) {
        val head = source.buffer.head!!
        pendingInputBytes = head.limit - head.pos
        inflater.setInput(head.data, head.pos, pendingInputBytes)
      }

      val bytesInflated = inflater.inflate(tail.data, tail.limit, maxBytesToRead)

      // Release the bytes we've fully decoded from our internal buffer.
      if (pendingInputBytes != 0) {
        // Example: 500 bytes handed over with 120 still remaining in the Inflater gives 380 bytes
        // skipped and 120 left pending for the next step.
        val toRelease = pendingInputBytes - inflater.remaining
        pendingInputBytes -= toRelease
        source.skip(toRelease.toLong())
      }

      if (bytesInflated > 0) {
        tail.limit += bytesInflated
        sink.size += bytesInflated
        return bytesInflated.toLong()
      }

      // A tail holding no bytes is unlinked from the sink and returned to the pool, so no empty
      // segment is left behind.
      if (tail.pos == tail.limit) {
        // We allocated a tail segment, but didn't end up needing it. Recycle!
        sink.head = tail.pop()
        SegmentPool.recycle(tail)
      }
      return 0L
    } catch (e: DataFormatException) {
      // Corrupt compressed data is rethrown as an IOException, so callers only need to handle
      // IOException.
      throw IOException(e)
    }

  }

  override fun timeout(): Timeout = source.timeout()

  @Throws(IOException::class)
  override fun close() {
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }
}
