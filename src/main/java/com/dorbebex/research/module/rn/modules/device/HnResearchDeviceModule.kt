/*
 * Bridges a health device proxy to React Native: two listener objects turn device state changes
 * and device notifications into JS events, and promise-based methods forward queries and commands
 * to the proxy and a device service manager. JS has to call addListener with one of the two
 * listener event names before the matching proxy listener is attached. removeListener or
 * invalidate detaches it again. Each notify ID is parsed from its own JSON shape into a small map
 * before emitting. Every promise method runs its work on an IO coroutine and resolves with the
 * result or with null.
 */
package com.dorbebex.research.module.rn.modules.device

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorbebex.research.deviceservice.CommandParams
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.dorbebex.research.deviceservice.notify.NotifyResponse
import com.dorbebex.research.deviceservice.protocol.BpCalibRawData
import com.dorbebex.research.deviceservice.protocol.BpCalibStatusResult
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo
import com.dorbebex.research.deviceservice.protocol.BpSwitchStatusBean
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import unnamed.BpRawDataConverter
import unnamed.LogMessageBuilder
import unnamed.HnJsonUtil
import unnamed.JsonErrorText
import unnamed.ExceptionText
import unnamed.HealthDeviceProxy
import unnamed.AppLogger
import unnamed.DeviceServiceManager
import unnamed.BpCalibResponseType
import unnamed.BpCalibValidityResponseType
import unnamed.CalibStatusNotifyType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HnResearchDeviceModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "HnResearchDeviceModule_TAG"
        /**
         * These two names are used twice. addListener and removeListener compare incoming JS event
         * names against them, and the state listener emits on the first. The notify listener emits
         * on the second only for notify ID 16385; the others go out as "onBpSettings" or
         * "onBpCalibration", which still need "onDeviceNotifyChange" subscribed so the notify
         * listener is attached.
         */
        private const val LISTENER_STATUS_CHANGE = "onDeviceStateNotify"
        private const val LISTENER_NOTIFY_CHANGE = "onDeviceNotifyChange"
        private const val REACT_HELPER_TAG = "ReactHelper_TAG"
        private const val CONVERT_TAG = "BpCalibDataConvertUtil"
        private const val JSON_TAG = "HnJsonUtil"
    }

    /**
     * Forwards each state change unchanged, as the device ID plus the integer state, on the status
     * event.
     */
    private val mDeviceStateListener = DeviceStateListener { deviceId, state ->
        AppLogger.logSimple(TAG, "onStateChange $state")
        val map = Arguments.createMap()
        map.putString("deviceId", deviceId)
        map.putInt("state", state)
        AppLogger.logSimple(TAG, "onStateChange map: $map")
        sendTransMission(reactContext, LISTENER_STATUS_CHANGE, map)
    }

    /**
     * Routes by notify ID. An ID that no branch matches is dropped without a log or an event.
     */
    private val mDeviceNotifyListener =
        DeviceNotifyListener { deviceId: String?, notifyId: Int, jsonData: String? ->
            when (notifyId) {
                // measure switch status notification
                16385 -> {
                    // The TypeToken subclass carries the full generic type NotifyResponse<String>,
                    // because a class literal alone would lose the String argument to erasure.
                    val response: NotifyResponse<String> =
                        JsonUtil.jsonToBean<NotifyResponse<String>>(jsonData, NotifyResponseStringType().type).get()
                    val info: MeasureSwitchInfo? = HealthDeviceProxy.parseMeasureSwitchInfo(response.data)
                    val map = Arguments.createMap()
                    map.putString("deviceId", deviceId)
                    // A null parse result still sends the key, with -1 in place of a status.
                    map.putInt("measureSwitchStatus", info?.measureSwitchStatus ?: -1)
                    sendTransMission(
                        reactContext,
                        LISTENER_NOTIFY_CHANGE,
                        map
                    )
                }

                // blood pressure switch settings notification
                16642 -> {
                    val bean: BpSwitchStatusBean? = BpRawDataConverter.parseBpSwitchStatus(jsonData)
                    // Nothing is emitted when the bean or its switch info is null; otherwise each
                    // of the three switches that is null is sent as false.
                    bean?.bpMeasureSwitchInfo?.let { switchInfo ->
                        val map = Arguments.createMap()
                        map.putBoolean(
                            "bpAutoDetectSwitch",
                            switchInfo.bpAutoMeasureSwitch ?: false
                        )
                        map.putBoolean(
                            "bpAutoMeasureRemindSwitch",
                            switchInfo.bpAutoMeasureRemindSwitch ?: false
                        )
                        map.putBoolean(
                            "bpTrendRiskRemindSwitch",
                            switchInfo.bpTrendRiskRemindSwitch ?: false
                        )
                        sendTransMission(
                            reactContext,
                            "onBpSettings",
                            map
                        )
                    }
                }

                // blood pressure calibration raw data notification
                16649 -> {
                    AppLogger.logInfo(
                        TAG,
                        "bp BP_CALIB_RAW_DATA_NOTIFY_ID json: $jsonData"
                    )
                    val data: BpCalibRawData? =
                        parseBpNotifyCalibData(jsonData)
                    AppLogger.logInfo(
                        TAG,
                        "bp BP_CALIB_RAW_DATA_NOTIFY_ID data: $data"
                    )
                    // Emitted only when the parser found a non-empty data list. Code 2 marks raw
                    // calibration data on the shared "onBpCalibration" event.
                    data?.let { bpCalibRawData ->
                        val map = Arguments.createMap()
                        map.putInt("code", 2)
                        // calibData is sent as a JSON string, not as a nested map. If
                        // serialization fails, toJson returns null and the key holds null.
                        map.putString(
                            "calibData",
                            toJson(bpCalibRawData, BpCalibRawData::class.java)
                        )
                        sendTransMission(
                            reactContext,
                            "onBpCalibration",
                            map
                        )
                    }
                }

                // blood pressure calibration validity notification
                16651 -> {
                    val info: BpCalibValidityInfo? =
                        parseBpNotifyCalibInfo(jsonData)
                    if (info != null) {
                        val map = Arguments.createMap()
                        // Code 3 marks validity info on the same event, so JS tells the
                        // calibration notifications apart only by code.
                        map.putInt("code", 3)
                        map.putString(
                            "calibValidity",
                            toJson(info, BpCalibValidityInfo::class.java)
                        )
                        sendTransMission(
                            reactContext,
                            "onBpCalibration",
                            map
                        )
                    }
                }

                // blood pressure calibration process status notification
                16652 -> {
                    val calibStatusResult: BpCalibStatusResult? =
                        parseBpNotifyCalibStatus(jsonData)
                    AppLogger.logInfo(
                        TAG,
                        "bp calib status: ${calibStatusResult?.bpCalibrationProcessStatus}"
                    )
                    val calibStatus: Int? = calibStatusResult?.bpCalibrationProcessStatus
                    if (calibStatus != null) {
                        val map = Arguments.createMap()
                        // Here code carries the device's process status value itself rather than a
                        // fixed marker. Nothing is sent when the data or its status field is null.
                        map.putInt("code", calibStatus)
                        sendTransMission(
                            reactContext,
                            "onBpCalibration",
                            map
                        )
                    }
                }
            }
        }

    override fun getName(): String {
        return "HnResearchDeviceModule"
    }

    override fun initialize() {
        super.initialize()
        AppLogger.logInfo(TAG, "initialize")
    }

    override fun invalidate() {
        AppLogger.logInfo(TAG, "invalidate")
        // Both listeners are detached before super.invalidate, so the proxy stops calling back
        // into this module after teardown. This removal happens even if JS never called
        // removeListener.
        HealthDeviceProxy.removeStateListener(mDeviceStateListener)
        HealthDeviceProxy.removeNotifyListener(mDeviceNotifyListener)
        super.invalidate()
    }

    /**
     * 获取JsApi的等级
     */
    @ReactMethod
    fun getLiteApiLevel(promise: Promise) {
        // Each call creates a fresh scope on the IO dispatcher, so the bridge method returns at
        // once and the promise is resolved later from a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            promise.resolve(HealthDeviceProxy.liteApiLevel)
        }
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Called when JS subscribes to an event. Names other than the two listener constants are
        // only logged and leave the proxy untouched.
        AppLogger.logInfo(TAG, "addListener: $eventName")
        if (eventName == LISTENER_STATUS_CHANGE) {
            AppLogger.logInfo(TAG, "addListener: mDeviceStateListener")
            HealthDeviceProxy.addStateListener(mDeviceStateListener)
        } else if (eventName == LISTENER_NOTIFY_CHANGE) {
            AppLogger.logInfo(TAG, "addListener: mDeviceNotifyListener")
            HealthDeviceProxy.addNotifyListener(mDeviceNotifyListener)
        }
    }

    @ReactMethod
    fun removeListener(eventName: String) {
        // Mirrors addListener: only the listener matching the event name is detached, and any
        // other name is only logged.
        AppLogger.logInfo(TAG, "removeListener: $eventName")
        if (eventName == LISTENER_STATUS_CHANGE) {
            AppLogger.logInfo(TAG, "removeListener: mDeviceStateListener")
            HealthDeviceProxy.removeStateListener(mDeviceStateListener)
        } else if (eventName == LISTENER_NOTIFY_CHANGE) {
            AppLogger.logInfo(TAG, "removeListener: mDeviceNotifyListener")
            HealthDeviceProxy.removeNotifyListener(mDeviceNotifyListener)
        }
    }

    @ReactMethod
    fun sendDeviceCmd(command: String, data: String, promise: Promise) {
        AppLogger.logWarn(TAG, "sendDeviceCmd, command = $command, data = $data")
        // Both decoding the command and the device call run inside the coroutine, so a slow device
        // reply does not hold the bridge thread.
        CoroutineScope(Dispatchers.IO).launch {
            val commandParams: CommandParams? = fromJson(command, CommandParams::class.java)
            AppLogger.logWarn(TAG, "sendDeviceCmd, commandParams = $commandParams")
            // A command string that fails to parse, or parses to null, resolves the promise with
            // null rather than rejecting it, so JS must check for null.
            if (commandParams == null) {
                promise.resolve(null)
                return@launch
            }
            AppLogger.logInfo(
                TAG,
                "command: ${commandParams.serviceId.toInt()}, ${commandParams.cmdId.toInt()}"
            )
            val resp =
                HealthDeviceProxy.sendCommand(commandParams, data)
            AppLogger.logWarn(TAG, "resp = $resp")
            promise.resolve(resp)
        }
    }

    @ReactMethod
    fun isJoinedStudy(projectId: String, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // Resolves with whatever getJoinState returns for the project ID, with no conversion.
            promise.resolve(
                DeviceServiceManager.getJoinState(projectId)
            )
        }
    }

    /**
     * 查询测量开关状态
     */
    @ReactMethod
    fun queryMeasureSwitchStatus(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // The result of the query is handed to JS as is; this method does not reshape it.
            promise.resolve(
                DeviceServiceManager.queryMeasureSwitchStatus()
            )
        }
    }

    /**
     * 设置测量开关状态
     */
    @ReactMethod
    fun sendMeasureSwitchStatus(status: Int, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            promise.resolve(
                DeviceServiceManager.sendMeasureSwitchStatus(status)
            )
        }
    }

    // Emits an event with its parameters to the JS side.
    private fun sendTransMission(reactContext: ReactContext, eventName: String, params: WritableMap) {
        AppLogger.logInfo(REACT_HELPER_TAG, "sendTransMission $eventName and $params")
        // The safe call skips the emit when no emitter module is returned. The event is then lost,
        // not queued or retried.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventName, params)
    }

    private fun parseBpNotifyCalibData(jsonData: String?): BpCalibRawData? {
        val commonNotify: NotifyResponse<BpCalibRawData> =
            JsonUtil.jsonToBean<NotifyResponse<BpCalibRawData>>(jsonData, BpCalibResponseType().type).get()
        AppLogger.logInfo(
            CONVERT_TAG,
            "parseBpNotifyCalibData commonNotify:${toJson(commonNotify, NotifyResponse::class.java)}"
        )
        // This is true when data is null and also when its list is null or empty, because
        // isNullOrEmpty accepts a nullable receiver. In all three cases null is returned and case
        // 16649 emits nothing.
        if (commonNotify.data?.dataList.isNullOrEmpty()) {
            AppLogger.logInfo(CONVERT_TAG, "parseBpNotifyCalibData error")
            return null
        }
        AppLogger.logWarn(
            CONVERT_TAG,
            "parseBpNotifyCalibData, ${toJson(commonNotify.data, BpCalibRawData::class.java)}"
        )
        return commonNotify.data
    }

    private fun parseBpNotifyCalibInfo(jsonData: String?): BpCalibValidityInfo? {
        val commonNotify: NotifyResponse<BpCalibValidityInfo> =
            JsonUtil.jsonToBean<NotifyResponse<BpCalibValidityInfo>>(jsonData, BpCalibValidityResponseType().type).get()
        // Unlike the raw-data parser, only a missing data object counts as failure here; the
        // fields inside it are not checked.
        if (commonNotify.data == null) {
            AppLogger.logInfo(CONVERT_TAG, "parseBpNotifyCalibInfo error")
            return null
        }
        AppLogger.logInfo(
            CONVERT_TAG,
            "processNotifyData validityInfo:${toJson(commonNotify.data, BpCalibValidityInfo::class.java)}"
        )
        return commonNotify.data
    }

    private fun parseBpNotifyCalibStatus(jsonData: String?): BpCalibStatusResult? {
        val commonNotify: NotifyResponse<BpCalibStatusResult> =
            JsonUtil.jsonToBean<NotifyResponse<BpCalibStatusResult>>(jsonData, CalibStatusNotifyType().type).get()
        // Same rule as the validity parser: only absent data returns null, and a null status
        // inside is left for the caller to handle.
        if (commonNotify.data == null) {
            AppLogger.logInfo(CONVERT_TAG, "parseBpNotifyCalibStatus error")
            return null
        }
        AppLogger.logInfo(
            CONVERT_TAG,
            "parseBpNotifyCalibStatus, calib process status: ${toJson(commonNotify.data, BpCalibStatusResult::class.java)}"
        )
        return commonNotify.data
    }

    private fun <T> toJson(value: T?, clazz: Class<T>): String? {
        return try {
            // Adapter errors are caught and logged together with the class, and null is returned,
            // so callers see null instead of an exception.
            HnJsonUtil.jsonEngine.adapter(clazz).toJson(value)
        } catch (e: Exception) {
            AppLogger.logError(
                JSON_TAG,
                JsonErrorText.appendFailure(e, StringBuilder("toJson Exception:"), ' ', clazz)
            )
            null
        }
    }

    private fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            // Any exception, such as malformed JSON, becomes null after the input text is logged.
            // A null returned by the adapter itself also passes straight through.
            HnJsonUtil.jsonEngine.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            AppLogger.logError(
                JSON_TAG,
                ExceptionText.appendMessage(
                    e,
                    LogMessageBuilder.logAndStart(JSON_TAG, "fromJson json:$json", emptyArray<Any>(), "fromJson Exception:")
                )
            )
            null
        }
    }
}
