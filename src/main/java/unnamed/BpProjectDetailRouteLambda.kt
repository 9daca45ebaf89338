/*
 * A suspendable lambda that chooses a blood-pressure page path and opens it in the RN container
 * route. It queries calibration validity only for a connected device and runs a questionnaire
 * check on the IO dispatcher. The check's result is stored on the shared QuestionnaireState. Later
 * rules then overwrite the destination chosen by earlier ones, and the final path is sent along
 * with the project, user and device ids.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo
import com.dorbebex.research.module.home.repository.net.bean.Question
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BpProjectDetailRouteLambda(
    challengeEventEmitter: QuestionnaireState,
    projectId: String
) : suspend (CoroutineScope) -> Unit {
    private final val challengeEventEmitter: QuestionnaireState = challengeEventEmitter
    private final val projectId: String = projectId

    override suspend fun invoke(scope: CoroutineScope) {
        val deviceInstance = HealthDeviceProxy.instance
        var deviceInfo = deviceInstance.getConnectedDevice()
        // 处理connectedDevice的空安全判断
        val deviceId = if (deviceInfo != null && deviceInfo.connected) {
            deviceInfo.id
        } else {
            null
        }

        val bpCalibValidityInfo = if (deviceId == null) {
            null
        } else {
            AppLogger.logInfo("HomeBpProjectLogic", "onClickBpProjectDetailForNormal, deviceId != null")
            deviceInstance.queryBpCalibValidity(BpCalibValidityInfo())
        }

        // Only a status of exactly 0, or no info at all, selects the no-calibration screen. A null
        // or any other status selects the charts screen, so status 1 leads to charts.
        var wanshiDestination: String = if (bpCalibValidityInfo != null) {
            val status = bpCalibValidityInfo.bpCalibStatus
            if (status == null || status != 0) {
                "rn://bloodpressure/bloodPressureChartsScreen"
            } else {
                "rn://bloodpressure/bloodPressureNoCalibScreen"
            }
        } else {
            "rn://bloodpressure/bloodPressureNoCalibScreen"
        }

        val userId = challengeEventEmitter
        val questionnaireRecord = challengeEventEmitter.repositoryLazy
        val record = CheckQuestionnaireAnswerTask("00000000000001891426508183048192", 0)
        // The answer is written to the shared state, so the reads below and any other holder of
        // the same state see it.
        userId.questionnaireAnswer = withContext(Dispatchers.IO, record)
        val answer = challengeEventEmitter.questionnaireAnswer
        if (answer != null) {
            // An unanswered questionnaire redirects to the risk screen unless calibration was
            // skipped. A null isAnswered is not equal to false, so it leaves the destination
            // unchanged.
            if (answer.isAnswered == false) {
                if (!HealthDeviceProxy.instance.isBpCalibrationSkipped()) {
                    wanshiDestination = "rn://bloodpressure/riskAssessmentSurveyScreen"
                }
            }
        }

        val bpUserInfoQuestions = challengeEventEmitter.questionnaireAnswer
        // 安全处理可能为null的情况
        // Looks for question "01" answered with choice "01"
        var userInfoQuestions: Question? = null
        if (bpUserInfoQuestions != null) {
            val bpQuestionAnswerEntity = bpUserInfoQuestions.questionnaireAnswer
            if (bpQuestionAnswerEntity != null) {
                val user_info = bpQuestionAnswerEntity.questions
                if (user_info != null) {
                    // The loop stops at the first match. A question "01" without choice "01" does
                    // not end the search.
                    for (questionGroups in user_info) {
                        if (questionGroups.questionNo == "01") {
                            val choiceInfos = questionGroups.choiceInfos
                            if (choiceInfos != null && choiceInfos.any { ck -> ck.choiceNo == "01" }) {
                                userInfoQuestions = questionGroups
                                break
                            }
                        }
                    }
                }
            }
        }
        val userQuestionAnswerEntity = userInfoQuestions
        val userInfoQuestionAnswerEntity = if (userQuestionAnswerEntity != null) {
            true
        } else {
            false
        }
        // The calibration screen applies only when a matching answer exists and the device reports
        // that calibration is needed. It is chosen for status 0, or when there is no info,
        // including when no device is connected. Info with a null status keeps the earlier
        // destination.
        if (userInfoQuestionAnswerEntity) {
            if (HealthDeviceProxy.instance.needsHypertensionCalibration()) {
                if (bpCalibValidityInfo != null) {
                    if (bpCalibValidityInfo.bpCalibStatus != null) {
                        if (bpCalibValidityInfo.bpCalibStatus == 0) {
                            wanshiDestination = "rn://bloodpressure/calibrationProceduceScreen"
                        }
                    }
                } else {
                    wanshiDestination = "rn://bloodpressure/calibrationProceduceScreen"
                }
            }
        }

        AppLogger.logInfo("HomeBpProjectLogic", "onClickBpProjectDetailForNormal, name = $wanshiDestination")

        val routeRequest = PageRouter.getInstance().build("/rn_container_module/rn_container_activity")
        routeRequest.extras.putString("pagePath", wanshiDestination)
        routeRequest.extras.putString("projectId", projectId)
        val accountUserId = HnAccountManager.currentUserId()
        // A missing user id is sent as an empty string.
        routeRequest.extras.putString("userId", accountUserId ?: "")
        // The device is queried again here without checking the connected flag. The id therefore
        // reflects the device at navigation time, and is empty only if none is returned.
        routeRequest.extras.putString("deviceId", HealthDeviceProxy.instance.getConnectedDevice()?.id ?: "")
        routeRequest.navigate(null, null)
    }
}
