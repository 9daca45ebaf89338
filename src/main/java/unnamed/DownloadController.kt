package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.CancellationException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One file download over OkHttp: a fresh download streams into the target file
 * (FileDownloadCallback), a partly downloaded file of known size is continued with a Range request
 * (ResumeDownloadCallback). Progress and the result reach [callback] on the main thread.
 */
class DownloadController(private val callback: Callback, private val builder: DownloadTaskBuilder) {

    interface Callback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onError(code: Int, errorMsg: String)
        fun onFinish()
        fun onPause()
        fun onCancel()
    }

    /** What to download: [url] into [dir]/[name], [fileSize] bytes when known (else -1). */
    class DownloadTaskBuilder {
        var url: String? = null
        var name: String? = null
        var dir: String? = null
        var fileSize: Long = -1L
        var fileOverwrite: Boolean = true
    }

    /** Set by cancelTask; the writing loops stop at their next read. */
    class CancelToken {
        @Volatile
        var canceled = false

        fun throwIfCanceled() {
            if (canceled) throw CancellationException("download canceled")
        }

        fun update() = throwIfCanceled()
    }

    val cancelToken = CancelToken()
    val progressReporter: CancelToken get() = cancelToken

    @Volatile
    var activeCall: Call? = null
    var currentCall: Call?
        get() = activeCall
        set(value) { activeCall = value }

    @Volatile
    var filePath: String? = null
        private set
    private var errorCode = 0
    private var errorMsg: String? = null

    /** arg1 1: progress in arg2; arg1 2: finished, the file path in obj. */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.arg1) {
            1 -> callback.onProgress(msg.arg2)
            2 -> setFilePath(msg.obj as String)
        }
        true
    }

    fun setFilePath(path: String) {
        filePath = path
    }

    fun reportStatus(code: Int, msg: String?) {
        errorCode = code
        errorMsg = msg
    }

    /** Reports the end of the download once, after the messages already sent to [handler]. */
    fun notifyResult(success: Boolean) {
        handler.post {
            when {
                success -> callback.onFinish()
                cancelToken.canceled || errorCode == 256 -> callback.onCancel()
                else -> callback.onError(errorCode, errorMsg ?: "")
            }
        }
    }

    fun start() {
        callback.onStart()
        val dir = File(builder.dir ?: "").apply { mkdirs() }
        val target = File(dir, builder.name ?: "")
        val fileSize = builder.fileSize
        val resume = !builder.fileOverwrite && fileSize > 0 && target.isFile && target.length() in 1 until fileSize
        if (!resume && target.exists()) {
            target.delete()
        }
        val request = Request.Builder().url(builder.url ?: "").apply {
            if (resume) header("Range", "bytes=${target.length()}-")
        }.build()
        val call = client.newCall(request)
        activeCall = call
        AppLogger.logInfo("DownloadSupport", "start, resume=$resume")
        call.enqueue(if (resume) ResumeDownloadCallback(this, target, fileSize) else FileDownloadCallback(this, target))
    }

    /** Stops the download; [deleteFile] also removes what was written. */
    fun cancelTask(deleteFile: Boolean) {
        cancelToken.canceled = true
        activeCall?.cancel()
        if (deleteFile) {
            File(builder.dir ?: "", builder.name ?: "").delete()
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }

        @JvmStatic
        fun setError(controller: DownloadController, code: Int, msg: String?) = controller.reportStatus(code, msg)

        @JvmStatic
        fun setRunning(controller: DownloadController, succeeded: Boolean) = controller.notifyResult(succeeded)
    }
}

/** The exception-text helpers under the names the download callbacks use. */
typealias MessageAppender = ExceptionText

fun appendErrorMessage(e: Throwable, builder: StringBuilder): String = ExceptionText.appendErrorMessage(e, builder)
