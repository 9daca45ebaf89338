package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Forwards download events to listener and resumes the suspended caller with the outcome.
 */
class PluginInstallCallback(
    private val listener: RnPluginManager.InstallCallback,
    private val continuation: Continuation<Boolean>
) : DownloadController.Callback {
    override fun onStart() {
        listener.onStart()
    }

    override fun onPause() {
        // 无需处理
    }

    /**
     * The listener never sees 100 from here; completion comes only through the continuation.
     */
    override fun onProgress(progress: Int) {
        AppLogger.logInfo("RnPluginManager", "testtttt origin progress $progress")
        // 进度限制在 0~99 之间
        var outsideProcess = progress
        if (outsideProcess < 0) {
            outsideProcess = 0
        } else if (outsideProcess >= 100) {
            outsideProcess = 99
        }
        listener.onProgress(outsideProcess)
    }

    /**
     * Success, failure and cancel each resume the continuation. Only one of them may be called,
     * and only once, because a second resume throws IllegalStateException.
     */
    override fun onFinish() {
        continuation.resume(true)
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        continuation.resume(false)
    }

    /** A cancelled download ends the wait too, so the installer can see the cancel. */
    override fun onCancel() {
        continuation.resume(false)
    }
}
