package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrivacyAgreementSignTask {

    suspend fun run() {
        var udid = BaseConstant.MUdid
        if (udid.isNullOrEmpty()) {
            udid = UdidUtil.getUdid()
        }
        if (udid.isNullOrEmpty()) {
            udid = "unknown udid"
        }
        // Cannot throw: the step above leaves udid non-empty.
        val signUdid = udid!!

        val signRes = withContext(Dispatchers.IO) {
            PrivacySignManager.visitorSignAgreement(signUdid)
        }
        AppLogger.logInfo(
            "PrivacySignManager",
            "visitorSignAgreement signRes:$signRes"
        )
        // Stored whether signing passed or failed; a failure also ends the privacy flow log.
        SpUtils.putBoolean(SpUtils.getSp(), "visitor_privacy_agreement_is_signed", signRes)
        if (!signRes) {
            BusinessLogger.logPrivacyFlowEnd()
            return
        }
    }
}
