/*
 * A React Native bridge module for research studies. It relays QR scan results from the shared
 * ScanQrCodeDispatcher to JavaScript as "onScanQrCodeResult" events, reports whether the build is
 * a demo, joins or quits a study project, and signs privacy agreements. Join, quit and sign run in
 * coroutines and resolve their promise from there. The module has one listener instance.
 * addListener adds it to the dispatcher's static list at most once. removeListener and invalidate
 * take it out again, so the list stops holding this module and its context.
 */
package com.dorbebex.research.module.rn.modules.research

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuitStudyRequest
import com.dorbebex.research.deviceservice.repo.bean.StudyProjectResult
import com.dorbebex.research.deviceservice.repo.bean.UserSignPrivacyModel
import com.squareup.moshi.Types

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.BridgeEnvProvider
import unnamed.ConfigScope
import unnamed.ExceptionAppender
import unnamed.ExceptionFormatter
import unnamed.ExceptionMessage
import unnamed.HnJsonUtil
import unnamed.LogHelper
import unnamed.AppLogger
import unnamed.QuitStudyCallback
import unnamed.ScanListener
import unnamed.ScanQrCodeDispatcher
import unnamed.StringConcatUtils
import unnamed.StudyProjectRepository
import unnamed.DemoEnvUtil

class HnProjectModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule() {

    /**
     * These are the status codes that changeProjectStatus accepts: 0 quits and 1 joins. Any other
     * value resolves a failed StudyProjectResult(false, -1) without calling the repository.
     */
    internal var QUIT_PROJECT = 0
    internal val  JOIN_PROJECT = 1

    fun getContext(): ReactApplicationContext {
        return context
    }

    override fun getName(): String {
        return "HnProjectModule"
    }

    /**
     * The listener is removed on teardown even if JavaScript never called removeListener, because
     * the dispatcher list is static and would otherwise keep this module and its React context
     * reachable.
     */
    override fun invalidate() {
        ScanQrCodeDispatcher.listeners.remove(mScanQrCodeResultListener)
        super.invalidate()
    }

    /**
     * JavaScript calls this when it subscribes to an event. Only "onScanQrCodeResult" is wired up;
     * other names are logged and ignored.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        AppLogger.logInfo(TAG, "addListener: $eventName")
        //注册事件
        when(eventName){
            "onScanQrCodeResult" -> {
                AppLogger.logInfo(TAG, "addListener: mScanQrCodeResultListener")
                AppLogger.logInfo("GlobalMsgManager", "registerListener listener=$mScanQrCodeResultListener")
                val listeners = ScanQrCodeDispatcher.listeners
                // The contains check keeps the listener in the list only once, so repeated
                // subscriptions do not deliver each scan message more than once.
                if (!listeners.contains(mScanQrCodeResultListener)) {
                    listeners.add(mScanQrCodeResultListener)
                }
            }
            else -> {}
        }
    }

    @ReactMethod
    fun removeListener(eventName: String) {
        AppLogger.logInfo(TAG, "removeListener: $eventName")
        when(eventName){
            "onScanQrCodeResult" -> {
                AppLogger.logInfo(TAG, "removeListener: mScanQrCodeResultListener")
                AppLogger.logInfo("GlobalMsgManager", "unRegisterListener listener=$mScanQrCodeResultListener")
                // Because addListener never adds a duplicate, a single removeListener call
                // detaches the listener no matter how many times JavaScript subscribed.
                ScanQrCodeDispatcher.listeners.remove(mScanQrCodeResultListener)
            }
            else -> {}
        }

    }

    @ReactMethod
    fun isDemo(promise: Promise) {
        val isDemo = DemoEnvUtil.isDemoVersion()
        AppLogger.logInfo(TAG, LogHelper.appendBoolean("isDemo: ",isDemo))
        promise.resolve(isDemo)
    }

    @ReactMethod
    fun changeProjectStatus(projectId: String, status: Int, promise: Promise) {
        // Runs in the scope that LogHelper.createLoggedScope returns. The promise is resolved
        // inside the coroutine after the join or quit finishes.
        LogHelper.createLoggedScope(TAG, "changeProjectStatus, projectId=$projectId, status=$status").launch {
            val result = when (status) {
                JOIN_PROJECT -> StudyProjectRepository.joinProject(projectId)
                // The quit API is callback based, so suspendCoroutine adapts it. QuitStudyCallback
                // is handed the continuation, and the catch below resumes with (false, -1) if
                // building the bridge or starting the quit throws.
                QUIT_PROJECT -> suspendCoroutine<StudyProjectResult> { continuation ->
                    val request = QuitStudyRequest()
                    request.projectId = projectId
                    try {
                        val configPath = BridgeEnvProvider.getHostUrl(ConfigScope.ROOT)
                        val config = BridgeConfig(configPath)
                        // Builds a BridgeManager keyed by the project id, using the ROOT-scope
                        // host URL, and then fetches it by that same id to start the quit.
                        BridgeManager.Builder(request.projectId, config).build()
                        BridgeManager.getInstance(request.projectId).studyProjectProvider
                            .quit(request, QuitStudyCallback(request, continuation, projectId))
                    } catch (e: Exception) {
                        AppLogger.logDebug("StudyProjectRepository", ExceptionMessage.of(e, StringBuilder("quitProject error, exception=")))
                        continuation.resume(StudyProjectResult(false, -1))
                    }
                }
                else -> StudyProjectResult(false, -1)
            }
            // If Moshi serialisation fails, resultJson stays null and the promise is still
            // resolved, with null. A formatting error therefore never leaves the JavaScript call
            // pending.
            var resultJson: String? = null
            try {
                val adapter = HnJsonUtil.jsonParser.adapter(StudyProjectResult::class.java)
                resultJson = adapter.toJson(result)
            } catch (e: Exception) {
                AppLogger.logDebug("HnJsonUtil", ExceptionFormatter.format(e, StringBuilder("toJson Exception:"), ' ', StudyProjectResult::class.java))
            }
            promise.resolve(resultJson)
        }
    }

    @ReactMethod
    fun signPrivacy(params: ReadableMap, promise: Promise) {
        // Runs on Dispatchers.IO in a new scope that is not tied to the module's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val map = params.toHashMap()
            // The ReadableMap is round-tripped through JSON: toHashMap, then Moshi writes it as a
            // Map<String, Any>, then reads it back as UserSignPrivacyModel. A null map or a write
            // error leaves paramText null.
            val paramText: String? = if (map == null) {
                AppLogger.logDebug("HnJsonUtil", "mapToJson map empty data :$map")
                null
            } else {
                try {
                    val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                    val adapter = HnJsonUtil.jsonParser.adapter<Map<String, Any>>(type)
                    adapter.toJson(map)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", ExceptionAppender.withMessage(e, StringBuilder("mapToJson map:").append(map).append(" Exception:")))
                    null
                }
            }
            // Any failure while parsing is caught and logged, and it yields a null model instead
            // of throwing out of the coroutine.
            val model: UserSignPrivacyModel? = try {
                val adapter = HnJsonUtil.jsonParser.adapter(UserSignPrivacyModel::class.java)
                adapter.fromJson(paramText)
            } catch (e: Exception) {
                AppLogger.logDebug(
                    "HnJsonUtil",
                    ExceptionAppender.withMessage(
                        e,
                        StringConcatUtils.logForBuilder("HnJsonUtil", StringConcatUtils.concat("fromJson json:", paramText), arrayOf<Any>(), "fromJson Exception:")
                    )
                )
                null
            }
            AppLogger.logDetail(TAG, "signPrivacy, model=$model")
            // A null model resolves false. For example, {projectId: "p1", privacyInfo: []} also
            // resolves false, through the empty check below. Only a model with at least one
            // privacyInfo entry reaches the repository, whose result is resolved unchanged.
            if (model == null) {
                promise.resolve(false)
                return@launch
            }

            AppLogger.logInfo(TAG, "signPrivacy, projectId=${model.projectId}, privacyInfo.size=${model.privacyInfo.size}")
            if (model.privacyInfo.isEmpty()) {
                promise.resolve(false)
                return@launch
            }

            val result = StudyProjectRepository.signPrivacy(model)
            promise.resolve(result)
        }
    }

    /**
     * A single instance per module, so the add and remove calls match it by identity.
     */
    private val mScanQrCodeResultListener: ScanListener = object : ScanListener {
        override fun onCancel() {}

        override fun onMsgStateChanged(msgInfo: String) {
            AppLogger.logSimple(TAG, "onMsgStateChanged $msgInfo")
            AppLogger.logInfo("ReactHelper_TAG", "sendTransMission onScanQrCodeResult and $msgInfo")
            // Each scan message string is forwarded unchanged as an "onScanQrCodeResult" device
            // event. If getJSModule returns null, the event is dropped instead of throwing.
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("onScanQrCodeResult", msgInfo)
        }
    }

    companion object {
        const val TAG = "HnProjectModule_TAG"
    }
}
