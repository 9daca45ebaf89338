/*
 * Wraps the callback-based research bridge SDK in suspend functions that check join state, join a
 * study and sign its privacy terms. Each call builds a BridgeConfig from the ROOT host URL, builds
 * a BridgeManager for the project id and then fetches it by that same id, so the Builder step must
 * come first. Callbacks resume the coroutine with a result. An exception thrown during setup
 * resumes it with a failure value instead of propagating. Success is judged by the "code" field of
 * the JSON body being 200, not by the callback's success flag.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.JoinStudyRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserJoinStateRequest
import com.dorbebex.research.deviceservice.repo.bean.JoinStateResult
import com.dorbebex.research.deviceservice.repo.bean.StudyProjectResult
import com.dorbebex.research.deviceservice.repo.bean.UserSignPrivacyModel
import com.dorbebex.research.library.db.HnAppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object StudyProjectRepository {

    private const val TAG = "StudyProjectRepository"

    /**
     * Reads "code" as a string and parses it, so {"code":"200"} and {"code":200} both give 200.
     * Bad JSON, a missing key or a non-numeric value give -1, which never equals 200.
     */
    fun parseResponseCode(response: String): Int = try {
        JSONObject(response).getString("code").toInt().also {
            AppLogger.logInfo(TAG, "respCode=$it")
        }
    } catch (e: Exception) {
        AppLogger.logInfo(TAG, LogText.withException(e, StringBuilder("dealResponse exception, ")))
        -1
    }

    /**
     * The result arrives through JoinStudyCallback. Only setup failures are handled here, and they
     * resume with success false and joinState -1.
     */
    suspend fun isJoinedStudy2(studyId: String): JoinStateResult = suspendCoroutine {
        val userJoinStateRequest = UserJoinStateRequest()
        userJoinStateRequest.projectId = studyId

        try {
            val hostUrl = HnGrsManager.getHostUrl(ConfigScope.ROOT)
            val bridgeConfig = BridgeConfig(hostUrl)
            BridgeManager.Builder(userJoinStateRequest.projectId, bridgeConfig).build()
            BridgeManager.getInstance(userJoinStateRequest.projectId)
                .studyProjectProvider.isJoinedStudy(
                    userJoinStateRequest,
                    JoinStudyCallback(it)
                )
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, LogText.withException(e, StringBuilder("isJoinedStudy error, exception=")))
            it.resume(JoinStateResult(success = false, joinState = -1))
        }
    }

    suspend fun joinProject(studyProjectId: String): StudyProjectResult = suspendCoroutine {
        val joinRequest = JoinStudyRequest()
        joinRequest.projectId = studyProjectId
        // The dev and sit environments use the test app id; every other env value uses the other
        // id.
        joinRequest.appId = if (AppContextHolder.env == "dev" ||
            AppContextHolder.env == "sit"
        ) "YOUR_TEST_APP_ID" else "YOUR_APP_ID"

        try {
            val hostUrl = HnGrsManager.getHostUrl(ConfigScope.ROOT)
            val bridgeConfig = BridgeConfig(hostUrl)
            BridgeManager.Builder(joinRequest.projectId, bridgeConfig).build()
            BridgeManager.getInstance(joinRequest.projectId)
                .studyProjectProvider.join(joinRequest, object : NetworkCallback {
                    override fun onError(e: Exception) {
                        AppLogger.logDebug(
                            TAG, LogText.withException(e, StringBuilder("joinProject " +
                                "onError, exception="))
                        )
                        it.resume(StudyProjectResult(false, -1))
                    }

                    override fun onResponse(success: Boolean, code: Int, response: String) {
                        val respCode = parseResponseCode(response)
                        AppLogger.logInfo(
                            TAG, "joinProject " +
                                "onResponse, success=$success, code=$code"
                        )
                        // Only a body code of 200 marks the project joined: its database status
                        // and the "study"+id preference are set to 1. The device service is then
                        // told on a new IO scope that is not awaited, so the coroutine resumes
                        // before that update finishes. If getInstance returns null, the database
                        // update is skipped.
                        if (respCode == 200) {
                            HnAppDataBase.getInstance()?.projectDao
                                ?.updateStatus(1, joinRequest.projectId)
                            SpUtils.putInt(SpUtils.cache(), "study" + joinRequest.projectId, 1)
                            CoroutineScope(Dispatchers.IO).launch {
                                DeviceServiceManager.changeProjectStatus(studyProjectId, 1)
                            }
                        } else {
                            AppLogger.logInfo(TAG, "joinProject onResponse, response=$response")
                        }
                        // Resumes with the parsed code, for example (true, 200), or (false, -1)
                        // for an unreadable body.
                        it.resume(StudyProjectResult(respCode == 200, respCode))
                    }
                })
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, LogText.withException(e, StringBuilder("joinProject error, exception=")))
            it.resume(StudyProjectResult(false, -1))
        }
    }

    suspend fun signPrivacy(userSignPrivacyModel: UserSignPrivacyModel): Boolean =
        suspendCoroutine {
            try {
                // The conversion sits inside try, so a failing toUserSignPrivacyRequest also
                // resumes with false.
                val userSignPrivacyRequest = userSignPrivacyModel.toUserSignPrivacyRequest()
                val hostUrl = HnGrsManager.getHostUrl(ConfigScope.ROOT)
                val bridgeConfig = BridgeConfig(hostUrl)
                BridgeManager.Builder(userSignPrivacyModel.projectId, bridgeConfig).build()
                BridgeManager.getInstance(userSignPrivacyModel.projectId)
                    .studyProjectProvider.userSignPrivacy(
                        userSignPrivacyRequest, object : NetworkCallback {
                        override fun onError(e: Exception) {
                            AppLogger.logDebug(
                                TAG, LogText.withException(e, StringBuilder("signPrivacy " + "" +
                                    "onError, exception="))
                            )
                            it.resume(false)
                        }

                        override fun onResponse(success: Boolean, code: Int, response: String) {
                            val respCode = parseResponseCode(response)
                            AppLogger.logInfo(
                                TAG, "signPrivacy " + "" +
                                    "onResponse, success=$success, code=$code"
                            )
                            // The raw body is logged only when the call fails.
                            if (respCode != 200) {
                                AppLogger.logInfo(
                                    TAG,
                                    "signPrivacy onResponse, response=$response"
                                )
                            }
                            // Resumes with true only for body code 200; any other parsed code,
                            // including -1, gives false.
                            it.resume(respCode == 200)
                        }
                    })
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, LogText.withException(e, StringBuilder("signPrivacy error, exception=")))
                it.resume(false)
            }
        }
}
