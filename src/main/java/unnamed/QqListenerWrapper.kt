package unnamed

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * Runs onSuccess when QQ takes the share; errors and cancels are only logged.
 */
class QqListenerWrapper(private val onSuccess: () -> Unit) : IUiListener {
    override fun onComplete(response: Any?) {
        onSuccess()
    }

    override fun onError(error: UiError?) {
        AppLogger.logError("ShareView", "share to QQ failed: ${error?.errorCode} ${error?.errorMessage}")
    }

    override fun onCancel() {
        AppLogger.logInfo("ShareView", "share to QQ cancelled")
    }

    override fun onWarning(code: Int) {
        AppLogger.logInfo("ShareView", "share to QQ warning $code")
    }
}
