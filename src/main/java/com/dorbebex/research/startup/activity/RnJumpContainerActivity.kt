/*
 * Takes an external jump whose "rnUrl" extra names a health module, picks the React Native page to
 * open, and hands it to a route call before finishing itself, so the activity never shows UI of
 * its own. onCreate reads the extra, closes any open HnReactActivity, and passes control to the
 * heart rate or blood pressure flow. Each flow runs on an IO coroutine and calls the blocking
 * check helpers for join state, watch version, calibration and questionnaire answers. It then
 * checks the network and builds a route bundle. The blood pressure flow needs
 * checkBpRiskQuestionnaire to run before hasHypertension, because the first stores the response
 * that the second reads.
 */
package com.dorbebex.research.startup.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp
import com.dorbebex.research.module.rn.container.HnReactActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import unnamed.AccountModel
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DeviceServiceManager
import unnamed.DialogCallback
import unnamed.HealthDeviceProxy
import unnamed.JumpParams
import unnamed.LogMessageBuilder
import unnamed.NetworkErrorToastTask
import unnamed.needsHypertensionCalibration
import unnamed.isBpCalibrationSkipped
import unnamed.ProjectRepository
import unnamed.queryBpCalibValidity
import unnamed.RouteNavigator
import unnamed.WatchUpdateDialog

/**
 * 接收并处理外部跳转传过来的RN界面（入组状态 -> 测量结果 -> 结果界面）
 */
@NBSInstrumented
class RnJumpContainerActivity : AppCompatActivity() {

    /**
     * The first two values are matched exactly against the "rnUrl" extra in onCreate, and TAG
     * labels the log lines.
     */
    companion object {
        const val HEART_RATE_NAME = "heartRate"
        const val BLOOD_PRESSURE_NAME = "bloodPressure"
        const val TAG = "RnContainerActivity"
    }

    /**
     * Created on the first checkBpRiskQuestionnaire call, so the heart rate flow never builds it.
     */
    private val mProjectRepository by lazy { ProjectRepository() }
    /**
     * Stays null until checkBpRiskQuestionnaire writes it, and hasHypertension returns false while
     * it is null.
     */
    private var mCheckQuestionnaireAnswerResp: CheckQuestionnaireAnswerResp? = null


    /**
     * Touches go to the instrumentation hook first and then through normal dispatch unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The instrumentation begin and end calls bracket every exit, so the early return repeats
     * activityCreateEndIns before leaving.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        val rnUrl = JumpParams(intent).getString("rnUrl")
        AppLogger.logInfo(TAG, LogMessageBuilder.build("onCreate: ", rnUrl))
        if (rnUrl == null) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }

        // This runs for any non-null rnUrl, including unrecognised values that then only finish.
        ActivityStack.finishByClass(HnReactActivity::class.java)
        // Both navigate methods return as soon as their coroutine is launched, so onCreate ends
        // before a page is chosen; an unknown value such as "sleep" finishes with no navigation.
        when (rnUrl) {
            HEART_RATE_NAME -> {
                navigateHeartRate()
            }

            BLOOD_PRESSURE_NAME -> {
                navigateBloodPressure()
            }

            else -> {
                finish()
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }


    /**
     * These lifecycle overrides only wrap the super call with begin and end instrumentation hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }



    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Steps run in this order: watch version, join state, network, route. Any failed step finishes
     * the activity without navigating.
     */
    private fun navigateHeartRate() {
        // The page below, as AppContextHolder holds it while this one is being created (once this
        // page is resumed it holds this one).
        val below = AppContextHolder.activityRef
        // The work runs on an IO thread because the check helpers block on device and database
        // calls.
        CoroutineScope(Dispatchers.IO).launch {
            // 先检查版本，手表版本不支持直接返回
            val checkWatchVersion = checkHeartRateVersionCode()
            if (!checkWatchVersion) {
                // The dialog is attached to the page below, not this one, because this activity
                // finishes right after; it is built on the main thread.
                withContext(Dispatchers.Main) { below?.get()?.apply {
                    WatchUpdateDialog(
                        this, R.string.Know, DialogCallback(null)
                    ).apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                } }
                // withContext suspends until the dialog block has run on the main thread, so
                // finish comes after show().
                finish()
                return@launch
            }

            val pagePath: String
            val checkHeartRateJoinState = checkHeartRateJoinState()
            // A join state of exactly 1 opens the charts screen; 0, null or a missing database
            // opens the auth web view.
            if (checkHeartRateJoinState) {
                pagePath = "rn://heartrate/heartrateChartsScreen"
            } else {
                pagePath = "rn://heartrate/authWebViewScreen"
            }


            // The network counts as available when the active network reports capability info;
            // with no current context it counts as unavailable.
            val context = AppContextHolder.currentContext()
            // 网络可用：当前活动网络有网络能力信息
            val isNetworkAvailable = if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
            } else {
                false
            }
            if (!isNetworkAvailable) {
                val message =
                    AppContextHolder.currentContext()!!.getString(R.string.hn_network_disconnect_and_check)
                // The toast is launched on a separate main-thread scope, and finish() below does
                // not wait for it.
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(message, false))
                finish()
                return@launch
            }

            // The bundle carries the chosen page, the module's fixed project id, and the account's
            // deviceId as userId, which is an empty string when there is no account.
            RouteNavigator.build("/rn_container_module/rn_container_activity").apply {
                bundle.apply {
                    putString("pagePath", pagePath)
                    putString(
                        "projectId", "00000000000001848551712063885312"
                    )
                    putString(
                        "userId",
                        (HnAccountManager.accountModel.value as AccountModel?)?.deviceId
                            ?: ""
                    )
                }
            }.navigate(null, null)
            finish()
        }
    }

    /**
     * 如果手表已连接，血压校准成功或者已跳过校准流程，那么测量之前，必须完成风险评估问卷，同时用户自述高血压则进行一次性血压校准
     *
     */
    private fun navigateBloodPressure() {
        // Worked case: the user has joined, calibration is valid, calibration was not skipped and
        // the questionnaire is unanswered, so the risk survey screen opens. Not joined always
        // gives the auth screen, whatever the device state.
        CoroutineScope(Dispatchers.IO).launch {

            val pagePath: String
            val checkBloodPressureJoinState = checkBloodPressureJoinState()
            // 1. 未入组则跳转入组流程界面
            if (!checkBloodPressureJoinState) {
                pagePath = "rn://bloodpressure/authWebViewScreen"
            } else {
                // 2. 检查是否需要进行血压校准
                // 2.1 若需要校准，检查是否跳过了上次校准，或者本次是否正在校准。
                val checkBpCalibration = checkBpCalibration()
                // 2.3 满足流程规范可以进入血压测量流程，则检查是否需要对自述高血压且需要进行一次性血压校准的用户进行强制校准
                // 2.4 检查是否需要风险评估问卷，若需要则先填写问卷，不需要则判断是否需要强制校准流程，不需要校准，直接进入血压应用模块。
                pagePath = if (checkBpCalibration) {
                    // If calibration was skipped, the no-calibration screen opens even though the
                    // calibration query succeeded.
                    if (!HealthDeviceProxy.instance.isBpCalibrationSkipped()) {
                        // This call must come before hasHypertension, since it stores the response
                        // that hasHypertension reads.
                        val checkBpRiskQuestionnaire = checkBpRiskQuestionnaire()
                        val checkHypertensionSelfReport = hasHypertension()

                        // The first true branch wins, so an unanswered questionnaire opens before
                        // any calibration screen.
                        when {
                            checkBpRiskQuestionnaire -> "rn://bloodpressure/riskAssessmentSurveyScreen"
                            // The calibration screen needs three things: a self-reported
                            // hypertension answer, the device saying hypertension calibration is
                            // needed, and a fresh calibration query returning false.
                            checkHypertensionSelfReport && HealthDeviceProxy.instance.needsHypertensionCalibration() && !checkBpCalibration() -> "rn://bloodpressure/calibrationProceduceScreen"
                            else -> "rn://bloodpressure/bloodPressureChartsScreen"
                        }
                    } else {
                        "rn://bloodpressure/bloodPressureNoCalibScreen"
                    }
                } else {
                    "rn://bloodpressure/bloodPressureNoCalibScreen"
                }
            }

            val context = AppContextHolder.currentContext()
            // 网络可用：当前活动网络有网络能力信息
            val isNetworkAvailable = if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
            } else {
                false
            }
            if (!isNetworkAvailable) {
                val message =
                    AppContextHolder.currentContext()!!.getString(R.string.hn_network_disconnect_and_check)
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(message, false))
                finish()
                return@launch
            }

            RouteNavigator.build("/rn_container_module/rn_container_activity").apply {
                bundle.apply {
                    putString("pagePath", pagePath)
                    putString(
                        "projectId", "00000000000001891426508183048192"
                    )
                    putString(
                        "userId",
                        (HnAccountManager.accountModel.value as AccountModel?)?.deviceId
                            ?: ""
                    )

                    // Only the blood pressure route carries the connected device id, which is an
                    // empty string when no device is connected.
                    putString(
                        "deviceId",
                        HealthDeviceProxy.instance.getConnectedDevice()?.id ?: ""
                    )



                }
            }.navigate(null, null)
            finish()
        }

    }


    /**
     * This is true only when the DAO returns 1; a null database or DAO makes the comparison false.
     */
    private fun checkHeartRateJoinState(): Boolean {
        return HnAppDataBase.getInstance()?.projectDao?.getJoinState("00000000000001848551712063885312") == 1
    }

    private fun checkBloodPressureJoinState(): Boolean {
        return HnAppDataBase.getInstance()?.projectDao?.getJoinState("00000000000001891426508183048192") == 1
    }


    /**
     * This returns true when question "01" has choice "01" among its choices. A null response,
     * question list or choice list gives false.
     */
    private fun hasHypertension(): Boolean {
        val answerResp = mCheckQuestionnaireAnswerResp ?: return false
        val questions = answerResp.questionnaireAnswer?.questions ?: return false

        return questions.any { question ->
            question.questionNo == "01" && question.choiceInfos?.any { it.choiceNo == "01" } == true
        }
    }

    /**
     * This blocks the calling thread until the device query returns. It is true only for a
     * non-null result with a nonzero bpCalibStatus, so status 0 gives false.
     */
    private fun checkBpCalibration() = runBlocking {
        return@runBlocking withContext(Dispatchers.IO) {
            val bpCalibValidityInfo = BpCalibValidityInfo()
            val calibValidityInfo =
                HealthDeviceProxy.instance.queryBpCalibValidity(bpCalibValidityInfo)
            return@withContext calibValidityInfo != null
                    && calibValidityInfo.bpCalibStatus != 0
        }


    }

    /**
     * This blocks the caller and stores the response for later use. It is true only when
     * isAnswered is exactly false, so a null response or a null flag skips the survey.
     */
    private fun checkBpRiskQuestionnaire() = runBlocking {
        return@runBlocking withContext(Dispatchers.IO) {
            mCheckQuestionnaireAnswerResp =
                mProjectRepository.checkQuestionnaireAnswer("00000000000001891426508183048192", 0)
            return@withContext mCheckQuestionnaireAnswerResp?.isAnswered == false
        }

    }


    /**
     * This blocks the caller until the device service reports. A false result leads to the watch
     * update dialog and no navigation.
     */
    private fun checkHeartRateVersionCode() = runBlocking {
        return@runBlocking withContext(Dispatchers.IO) {
            return@withContext DeviceServiceManager.checkHeartRateVersionCode()
        }
    }


}
