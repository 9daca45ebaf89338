/*
 * Adapts a RandomAccessFile to the FileHandle read, size and close hooks. Each hook is
 * synchronized on the instance, so a seek and the reads that follow it cannot interleave with
 * another thread's.
 */
package unnamed

import java.io.RandomAccessFile

/**
 * 随机访问文件
 */
class RandomAccessFileSource(val file: RandomAccessFile) : FileHandle() {
    @Synchronized
    override fun onClose() {
        this.file.close()
    }

    @Synchronized
    override fun readAt(arrayOffset: Int, byteCount: Int, fileOffset: Long, array: ByteArray): Int {
        // The loop reads until byteCount bytes arrive or the file ends. It returns -1 only when
        // nothing was read, else the partial count; e.g. 10 requested with 4 bytes left returns 4.
        this.file.seek(fileOffset)
        var bytesRead = 0

        while (bytesRead < byteCount) {
            val readResult = this.file.read(array, arrayOffset + bytesRead, byteCount - bytesRead)
            if (readResult == -1) {
                if (bytesRead == 0) {
                    return -1
                }
                break
            }

            bytesRead += readResult
        }

        return bytesRead
    }

    @Synchronized
    override fun computeSize(): Long {
        return this.file.length()
    }
}
