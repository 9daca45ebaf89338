/*
 * Forwards download controller events to a DownloadProgressListener, dropping cancel and pause.
 */
package unnamed

class ListenerWrapper(
    private val listener: DownloadProgressListener,
    private val appName: String,
    private val packageName: String
) : DownloadController.Callback {

    override fun onCancel() {
    }

    override fun onError(code: Int, errorMsg: String) {
        listener.onError(code, errorMsg)
    }

    override fun onFinish() {
        // The completion key is appName followed directly by packageName, with no separator.
        listener.onComplete("$appName$packageName")
    }

    override fun onPause() {
    }

    override fun onProgress(progress: Int) {
        listener.onProgress(progress)
    }

    override fun onStart() {
        listener.onStart()
    }

}
