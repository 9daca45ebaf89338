/*
 * Turns a callback-style query of a user's sign info into the result of a suspended coroutine,
 * with each callback resuming the continuation once. Errors, failures and non-success codes resume
 * with null. Success resumes with a model holding a fixed study id and one privacy entry per
 * version item.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuerySignInfoResponse
import com.dorbebex.research.deviceservice.repo.bean.PrivacyInfo
import com.dorbebex.research.deviceservice.repo.bean.UserSignPrivacyModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StudyUserSignCallback(val continuation: Continuation<UserSignPrivacyModel?>) :
    BridgeCallback<QuerySignInfoResponse> {
    private val TAG = "StudyProjectRepository"
    val studyId = "00000000000001891426508183048192"
    override fun onError(e: Exception) {
        AppLogger.logDebug(
            TAG,
            ExceptionTextUtils.appendExceptionMessage(e, StringBuilder("queryUserSignInfo onError, exception="))
        )
        continuation.resume(null)
    }

    override fun onFailure(httpState: Int, message: String) {
        AppLogger.logDebug(TAG, "queryUserSignInfo onFailure, httpState=" +httpState+ ", message=" + message)
        continuation.resume(null)
    }

    override fun onSuccess(response: BridgeResponse<QuerySignInfoResponse>) {
        // Only the exact string "200" counts as success; any other code is logged and yields null.
        if (response.code != "200") {
            AppLogger.logInfo(TAG, "queryUserSignInfo onSuccess, fail, code=" + response.code)
            continuation.resume(null)
            return
        }
        val data: QuerySignInfoResponse = response.data
        val infoList: MutableList<PrivacyInfo> = ArrayList()
        AppLogger.logInfo(TAG, "versionInfo.size=" + data.versionInfo.size)
        // Each entry keeps its agreement type and its latest version as text. An empty version
        // list still yields a model, not null.
        for (item in data.versionInfo) {
            infoList.add(PrivacyInfo(item.agrType, item.latestVersion.toString()))
        }
        continuation.resume(UserSignPrivacyModel(studyId, infoList))
    }
}
