/*
 * Runs the visitor privacy-agreement check. Only when HnAccountManager reports no login does it
 * read two SpUtils flags and start PrivacyAgreementSignTask on a fresh IO scope if needed. It then
 * clears the first-click flag and resets the visitor first-agreed state.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyCheckCoroutine
{
    suspend fun checkPrivacySign() {
        try {
            val isHonorIdLogin: Boolean = HnAccountManager.isHonorIdLogin()
            AppLogger.logInfo("PrivacySignManager", "checkPrivateSign-isLogin=$isHonorIdLogin")
            if (!isHonorIdLogin) {
                val isFirstClick = SpUtils.getDefault().getBoolean("isFirstClickPrivacyPage", false)
                val isSigned = SpUtils.getDefault().getBoolean("visitor_privacy_agreement_is_signed", false)
                AppLogger.logInfo("PrivacySignManager", "checkPrivateSign-isFirst,isSigned=" + isFirstClick + "," + isSigned)
                // Either flag triggers signing: a pending first click, or no recorded signature.
                if (isFirstClick || !isSigned) {
                    AppLogger.logInfo("PrivacySignManager", "checkPrivateSign-state 1")
                    // The launch is not awaited, so this function returns before the task ends.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PrivacyAgreementSignTask(null) as suspend CoroutineScope.() -> Unit
                    )
                    // Cleared right after launching, not after the task succeeds.
                    SpUtils.getDefault().putBoolean(
                        "isFirstClickPrivacyPage",
                        false
                    )
                }
                // Runs on every not-logged-in check, whether or not signing was started.
                PrivacySignManager.resetFirstPrivacyAgreed("visitorSignAgreement")
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            AppLogger.logInfo("PrivacySignManager", "checkPrivateSign Exception")
        }
    }

}
