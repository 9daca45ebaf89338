package unnamed

/**
 * Progress of one download as ListenerWrapper reports it: start, percent, error, and completion
 * with the finished item's name.
 */
interface DownloadProgressListener {
    fun onStart()

    fun onProgress(progress: Int)

    fun onError(code: Int, errorMsg: String)

    fun onComplete(name: String)
}
