/*
 * Turns a quit-study network callback into the result of a suspended coroutine. On HTTP 200 it
 * sets the project's status to 0 in the local database and in preferences, launches a
 * device-service status change on IO, and then resumes the continuation.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuitStudyRequest
import com.dorbebex.research.deviceservice.repo.bean.StudyProjectResult
import com.dorbebex.research.library.db.HnAppDataBase

import java.net.HttpURLConnection

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuitStudyCallback constructor(
    private val requestBean: QuitStudyRequest,
    private val continuation: Continuation<StudyProjectResult>,
    private val projectId: String) : NetworkCallback {

    override fun onResponse(success: Boolean, responseCode: Int, response: String) {
        // Success follows the status parsed from the response body, not the success flag or
        // responseCode, which are only logged.
        var status = StudyProjectRepository.parseResponseCode(response)
        logInfo("StudyProjectRepository", "quitProject onResponse, success=$success, code=$responseCode")
        if (status == HttpURLConnection.HTTP_OK) {
            // The safe call means that when no database instance exists, this update is skipped
            // without an error.
            HnAppDataBase.getInstance()?.projectDao?.updateStatus(0, requestBean.getProjectId())
            SpUtils.getDefault().putInt("study" + requestBean.getProjectId(), 0)
            CoroutineScope(Dispatchers.IO).launch {
                DeviceServiceManager.changeProjectStatus(projectId, 0)
            }
        } else {
            logInfo("StudyProjectRepository", "quitProject onResponse, response=$response")
        }
        continuation.resume(StudyProjectResult(status == HttpURLConnection.HTTP_OK, status))
    }

    override fun onError(e: Exception) {
        logDebug("StudyProjectRepository", ExceptionText.appendExceptionMessage(e, StringBuilder("onError, exception=")))
        // Errors resume with status -1 so the caller is not left suspended.
        continuation.resume(StudyProjectResult(false, -1))
    }
}
