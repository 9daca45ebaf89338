/*
 * Relays the privacy dialog's result: success signs the given agreement types and logs any
 * exception instead of letting it escape, while failure logs and exits the app.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils

class PrivacyDialogCallback(val agrTypes: List<Int>) : ActionBarBinding.ResultListener {
    override fun onSuccess() {
        try {
            AppLogger.logInfo("PrivacySignManager", "onSuccess")
            PrivacySignManager.handleSign(agrTypes)
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    override fun onFail() {
        AppLogger.logInfo("PrivacySignManager", "onFail:exitApp:Do not agree to the Privacy Agreement")
        AppUtils.exitApp()
    }
}
