/*
 * Turns the bridge's join-state query into a suspended coroutine by resuming the stored
 * continuation from whichever callback fires. Errors, failures and replies whose code is not the
 * string "200" all resume with JoinStateResult(null, false, -1). Only a "200" reply carries its
 * data, along with true and 200.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse
import com.dorbebex.research.deviceservice.repo.bean.JoinStateResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class JoinStudyCallback(
    val continuation: Continuation<JoinStateResult>
) : BridgeCallback<Int> {

    override fun onError(exception: Exception) {
        AppLogger.logDebug(
            "StudyProjectRepository",
            StringHelper.appendExceptionMessage(exception, StringBuilder("isJoinedStudy onError, exception="))
        )
        continuation.resume(JoinStateResult(null, false, -1))
    }

    override fun onFailure(code: Int, message: String) {
        AppLogger.logDebug("StudyProjectRepository", "isJoinedStudy onFailure, exception=$message")
        continuation.resume(JoinStateResult(null, false, -1))
    }

    override fun onSuccess(result: BridgeResponse<Int>) {
        // The code is compared as a string, so values such as "0200" or " 200" take the failure
        // path.
        if (result.code != "200") {
            AppLogger.logInfo("StudyProjectRepository", "onSuccess error, code=${result.code}")
            continuation.resume(JoinStateResult(null, false, -1))
            return
        }
        continuation.resume(
            JoinStateResult(result.data, true, 200)
        )
    }
}
