/*
 * Saves a visitor's agreement signature through the mine API service in one suspend call and
 * reports whether the save succeeded. The request sends two sign entries with fixed agreement
 * types under the given sign id.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.VisitorSignSaveReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignAgreementResponse

suspend fun visitorSignCoroutine(signId: String): Boolean {
    val visitorInfos = arrayOf(VisitorSignSaveReq.VisitorSignInfo(), VisitorSignSaveReq.VisitorSignInfo())
    visitorInfos[0].agrType = 1540
    visitorInfos[1].agrType = 1539
    logInfo("PrivacyRepository", "signVisitor，agreement start sign")
    val visitorSignSaveReq = VisitorSignSaveReq().apply {
        this.signId = signId
        signInfos = mutableListOf(*visitorInfos)
    }

    val mineService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)

    // Only Success returns true. An ApiError is logged with its code and message and returns
    // false, and any other result returns false without logging.
    return when (val visitorSaveResult: SuspendApiResult<SignAgreementResponse> = mineService.saveVisitorSign(visitorSignSaveReq)) {
        is SuspendApiResult.Success -> {
            logDebug("PrivacyRepository", "visitorSave success")
            true
        }

        is SuspendApiResult.ApiError -> {
            logDebug("PrivacyRepository", "visitorSave fail ${visitorSaveResult.code} ${visitorSaveResult.message} ")
            false
        }

        else -> false
    }
}
