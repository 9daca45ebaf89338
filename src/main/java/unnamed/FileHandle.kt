/*
 * Reads a file by absolute position and lets several Source streams share one handle, counting
 * open streams under a shared ReentrantLock. Subclasses supply onClose, computeSize and readAt.
 * Closing the handle only marks it closed while streams remain, and the last stream to close then
 * runs onClose. Each source keeps its own position and copies bytes straight into the sink's tail
 * segments.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okio.Timeout

abstract class FileHandle : Closeable {
    var closed = false

    /**
     * Count of sources handed out by source() and not yet closed; onClose waits until this is zero
     * and the handle is closed.
     */
    var openStreamCount = 0

    val lock = ReentrantLock()

    @Throws(IOException::class)
    abstract fun onClose()

    @Throws(IOException::class)
    abstract fun computeSize(): Long

    @Throws(IOException::class)
    abstract fun readAt(writeOffset: Int, byteCount: Int, position: Long, buffer: ByteArray): Int

    @Throws(IOException::class)
    override fun close() {
        lock.withLock {
            if (closed) return
            closed = true
            // Streams are still open, so the last FileHandleSource.close runs onClose instead of
            // this call.
            if (openStreamCount != 0) return
        }
        // Runs outside the lock; the closed flag set above keeps a second close from getting here.
        onClose()
    }

    @Throws(IOException::class)
    fun size(): Long {
        lock.withLock {
            check(!closed) { "closed" }
        }
        return computeSize()
    }

    /**
     * Returns a source to read this file from `fileOffset`.
     */
    @Throws(IOException::class)
    fun source(fileOffset: Long): Source {
        lock.withLock {
            check(!closed) { "closed" }
            openStreamCount++
        }
        return FileHandleSource(this, fileOffset)
    }

    class FileHandleSource(
        val fileHandle: FileHandle, var position: Long
    ) : Source {
        var closed = false

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true

            fileHandle.lock.withLock {
                fileHandle.openStreamCount--
                if (fileHandle.openStreamCount != 0 || !fileHandle.closed) return

            }
            fileHandle.onClose()
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            check(!closed) { "closed" }

            var position = position
            val target = fileHandle
            val fileOffset = position
            require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
            val targetOffset = position + byteCount
            while (position < targetOffset) {
                val tail = sink.writableSegment(1)
                // Reads no more than the room left in the 8192-byte tail segment, e.g. limit 8000
                // with 1000 bytes wanted gives min(1000, 192) = 192.
                val toRead = minOf(targetOffset - position, 8192 - tail.limit.toLong()).toInt()
                val bytesRead = target.readAt(tail.limit, toRead, position, tail.data)
                if (bytesRead == -1) {
                    // A segment that received no bytes is unlinked and returned to the pool, so
                    // the sink is not left with an empty tail.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop()
                        SegmentPool.recycle(tail)
                    }

                    if (fileOffset == position) return -1L // No bytes were read before end-of-file.
                    break
                }
                tail.limit += bytesRead
                position += bytesRead.toLong()
                sink.size += bytesRead.toLong()
            }

            val totalBytesRead = position - fileOffset
            if (totalBytesRead != -1L) {
                this.position += totalBytesRead
            }
            return totalBytesRead
        }

        override fun timeout(): Timeout = Timeout.NONE
    }
}
