/*
 * Receives the outcome of an OkHttp download call, writes the response body to targetFile and
 * reports through the owning DownloadController. A failure before any response records error 16
 * through setError. During the transfer, each chunk ticks progressReporter, and the owner's
 * handler gets percentage messages and then a completion message with the file's canonical path.
 * Every onResponse outcome ends in the finally block, which closes both streams, clears the
 * owner's activeCall and passes the success flag to setRunning.
 */
package unnamed

import android.os.Message
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import org.apache.http.conn.ConnectTimeoutException

class FileDownloadCallback(
    val owner: DownloadController,
    val targetFile: File
) : Callback {

    /**
     * Called when no response arrived. The timeout checks only add extra log lines. In every case
     * error 16 is recorded with the exception's message and setRunning gets false.
     */
    override fun onFailure(call: Call, e: IOException) {
        ExceptionText.appendMessage(e, StringBuilder("normalDownload onFailure IOException")).also { msg: String ->
            AppLogger.logInfo(
                LOG_TAG as String,
                msg
            )
        }
        if (e is SocketTimeoutException) {
            AppLogger.logInfo(LOG_TAG as String, "normalDownload onFailure IOException SocketTimeoutException")
        }
        if (e is ConnectTimeoutException) {
            AppLogger.logInfo(LOG_TAG as String, "normalDownload onFailure IOException ConnectTimeoutException")
        }
        val msg = e.message

        val a = owner
        val errorCode = 16
        DownloadController.setError(a, errorCode, msg)
        DownloadController.setRunning(a, false)
    }

    override fun onResponse(call: Call, response: Response) {
        val fileTo = targetFile
        val a = owner

        var is2: InputStream? = null
        var fos2: FileOutputStream? = null
        var succeeded = false

        val buf = ByteArray(2048)    //缓存
        var len: Int
        var len1: Long
        var mProgress = 0
        var pos = 0L

        AppLogger.logInfo(LOG_TAG as String, "normalDownload onResponse response" as String)
        try {
            // A non-2xx status becomes an IOException, so it shares the catch path and is reported
            // as error 16.
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            is2 = response.body!!.byteStream()
            // contentLength is -1 when the server sends no length. Every percentage is then
            // negative and no progress message goes out.
            len1 = response.body!!.contentLength()
            AppLogger.logInfo(LOG_TAG as String, "normalDownload log Content-Length=$len1")

            fos2 = FileOutputStream(fileTo)

            while (true) {
                len = is2!!.read(buf)
                if (len == -1) break
                a.progressReporter.update()

                // 写到本地
                fos2!!.write(buf, 0, len)
                pos += len
                // Example: with 10000 bytes in total, the first 2048-byte chunk gives 20, which is
                // sent. Later messages go out only when the integer percentage rises by at least
                // one point.
                val progress = (pos * 1.0f / len1 * 100).toInt()
                if (progress - mProgress >= 1) {
                    // arg1 = 1: progress update, arg2 carries the percentage
                    val m: Message = Message.obtain()
                    m.arg1 = 1
                    m.arg2 = progress
                    a.handler.sendMessage(m)
                    mProgress = progress
                }
                fos2!!.flush()
            }

            a.handler.obtainMessage().apply {
                // arg1 = 2: finished, obj carries the file path
                arg1 = 2
                obj = fileTo.canonicalPath
                a.handler.sendMessage(this)
            }
            // Set only after the completion message has been queued, so any earlier exception
            // leaves it false for setRunning in finally.
            succeeded = true
        } catch (e: Exception) {
            AppLogger.logDebug(
                LOG_TAG,
                "normalDownload ---download file failed! exception = ${e.message}"
            )

            // Cancellation gets its own code, 256. Any other failure, including a write error,
            // reports 16.
            val errorCode = if (e is CancellationException) 256 else 16
            DownloadController.setError(a, errorCode, e.message)
        } finally {
            if (is2 != null) {
                try {
                    is2!!.close()
                } catch (e: IOException) {
                    appendErrorMessage(e, StringBuilder("---download file failed! exception = ")).also { msg: String -> AppLogger.logDebug(
                        LOG_TAG as String, msg) }
                }
            }
            if (fos2 != null) {
                try {
                    fos2.close()
                } catch (e: IOException) {
                    appendErrorMessage(e, StringBuilder("---download file failed! exception = ")).also { msg: String -> AppLogger.logDebug(
                        LOG_TAG as String, msg) }
                }
            }

            // Cleared on every outcome, so the owner no longer holds the finished call.
            a.activeCall = null
            DownloadController.setRunning(a, succeeded)
        }
    }

    companion object {
        private const val LOG_TAG = "DownloadSupport"
    }
}
