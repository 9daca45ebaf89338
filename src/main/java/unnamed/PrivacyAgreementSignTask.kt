/*
 * Signs the privacy agreement as a visitor, using a device ID taken from a primary provider, then
 * a fallback, then a fixed text. The sign call runs on the IO dispatcher. Its boolean result is
 * saved to shared preferences, and a failure also ends the privacy flow log.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrivacyAgreementSignTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Each later source is tried only when the earlier one gave null or empty, so signUdid is
        // never null.
        var udid = UdidProvider.getUdid()
        if (udid.isNullOrEmpty()) {
            udid = FallbackUdidProvider.getUdid()
        }
        if (udid.isNullOrEmpty()) {
            udid = "unknown udid"
        }
        val signUdid = udid!!

        val signRes = withContext(Dispatchers.IO) {
            visitorSignCoroutine(signUdid)
        }
        AppLogger.logInfo(
            "PrivacySignManager",
            "visitorSignAgreement signRes:$signRes"
        )
        // Saved whether true or false, so a failed sign overwrites an earlier true value.
        SpUtils.putBoolean(SpUtils.getSp(), "visitor_privacy_agreement_is_signed", signRes)
        if (!signRes) {
            BusinessLogger.logPrivacyFlowEnd()
            return
        }
    }
}
