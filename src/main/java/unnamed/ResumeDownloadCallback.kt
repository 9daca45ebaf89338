package unnamed

import android.os.Message
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.apache.http.conn.ConnectTimeoutException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Callback for handling file download completion, error, and progress.
 *
 * This callback appends the downloaded content to a file and updates the download progress.
 *
 * @property downloader The [DownloadController] instance managing the download.
 * @property targetFile The file to write the downloaded content into.
 * @property fileTotalSize The total expected file size in bytes.
 */
internal class ResumeDownloadCallback(
    private val downloader: DownloadController,
    private val targetFile: File,
    private val fileTotalSize: Long
) : Callback {

    /**
     * Called when the network request fails (e.g., timeout, no network).
     *
     * Reports an error status and a failed result to the [DownloadController].
     */
    override fun onFailure(call: Call, e: IOException) {
        ExceptionText.appendMessage(e, StringBuilder("continueDownload onFailure IOException")).also {
            AppLogger.logInfo("DownloadSupport", it)
        }
        if (e is SocketTimeoutException) {
            AppLogger.logInfo("DownloadSupport", "continueDownload onFailure IOException SocketTimeoutException")
        }
        if (e is ConnectTimeoutException) {
            AppLogger.logInfo("DownloadSupport", "continueDownload onFailure IOException ConnectTimeoutException")
        }
        // A transport failure always ends with status 16 followed by a false result.
        downloader.run {
            reportStatus(16, e.message)
            notifyResult(false)
        }
    }

    /**
     * Called when a network response is received.
     *
     * Reads the response body and writes the data to the target file.
     * Updates download progress via the downloader's handler.
     * Handles download success, failure, and cancellation scenarios.
     */
    override fun onResponse(call: Call, response: Response) {
        var inputStream: InputStream? = null
        var fos: RandomAccessFile? = null
        var downloadedLength = 0L
        var contentLength = 0L
        var isSuccess = false

        try {
            // A null body throws here, which the catch reports as status 16.
            inputStream = response.body!!.byteStream()
            if (!response.isSuccessful) throw IOException("Unexpected response code ${response.code}")
            fos = RandomAccessFile(targetFile.absoluteFile, "rw")
            // Any reply other than a partial one carries the whole file, so earlier bytes are dropped.
            if (response.code != 206) fos.setLength(0)
            // Writing starts at the current file end, so bytes kept from an earlier attempt are
            // preserved and counted in downloadedLength.
            fos.seek(targetFile.length())
            downloadedLength = targetFile.length()
            contentLength = response.body!!.contentLength()
            AppLogger.logInfo(
                "DownloadSupport",
                "continueDownload start sum:$downloadedLength ,fileTotalSize: $fileTotalSize ,Content-Length:=$contentLength"
            )
            val bytes = ByteArray(2048)
            var lastProgress = 0
            while (true) {
                val len = inputStream.read(bytes)
                if (len != -1) {
                    // A cancel is noticed within one 2048-byte read, and the chunk just read is
                    // then not written.
                    downloader.cancelToken.throwIfCanceled()
                    fos.write(bytes, 0, len)
                    downloadedLength += len.toLong()
                    // Progress is a percentage of the whole file, resumed bytes included: 512000
                    // of 1024000 bytes gives 50.
                    val progress = (downloadedLength * 1.0f / fileTotalSize * 100).toInt()
                        // A message is sent only when progress has risen by at least one point,
                        // which keeps handler traffic to about 100 messages.
                        if (progress - lastProgress >= 1) {
                        val msg = Message.obtain()
                        msg.arg1 = 1
                        // arg2 carries the percentage.
                        msg.arg2 = progress
                        downloader.handler.sendMessage(msg)
                        lastProgress = progress
                    }
                } else {
                    response.body!!.close()
                    // The path is recorded only once the stream has reached its end.
                    val canonicalPath = targetFile.canonicalPath
                    downloader.setFilePath(canonicalPath)
                    isSuccess = true
                    break
                }
            }
        } catch (e: Exception) {
            AppLogger.logDebug("DownloadSupport", "---download file failed! exception = ${e.message}")
            // A CancellationException is reported as 256 and every other error as 16.
            downloader.reportStatus(
                if (e is CancellationException) 256
                else 16,
                e.message
            )
        } finally {
            AppLogger.logInfo(
                "DownloadSupport",
                "continueDownload finally sum:$downloadedLength ,fileTotalSize: $fileTotalSize ,Content-Length:=$contentLength"
            )
            try {
                inputStream?.close()
            } catch (ex: IOException) {
                AppLogger.logDebug("DownloadSupport", MessageAppender.append(ex, StringBuilder("---download file failed! exception = ")))
            }
            try {
                fos?.close()
            } catch (ex: IOException) {
                // Ignored
            }
            // This runs on every path, so notifyResult is called exactly once, and with true only
            // after end of stream.
            downloader.currentCall = null
            downloader.notifyResult(isSuccess)
        }
    }
}
