/*
 * Gives the UI four nullable StateFlows, each starting at null until its first result: project
 * join state, measure-switch status, outcome of the last switch set, and device connection state.
 * Query methods run their service or proxy calls inside launchOnIO and emit the results into these
 * flows. Once registered, the device callbacks feed the same switch-status and device-state flows.
 * As a result, the switch status can come from a query, a notification or a successful set.
 * Listeners are kept as fixed instances so that each unregister call removes the exact object its
 * register call added.
 */
package com.dorbebex.research.module.device.display.viewmodel

import com.hihonor.mcs.fitness.researchkit.common.JsonUtil
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.deviceservice.notify.NotifyResponse
import unnamed.AppLogger
import unnamed.DeviceServiceManager
import unnamed.DeviceStateNotify
import unnamed.HealthDeviceProxy
import unnamed.maskSecret
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeviceProjectViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "DeviceProjectViewModel"
    }

    /**
     *  project join state
     */
    private val _joinStateFlow = MutableStateFlow<Int?>(null)
    val joinStateFlow: StateFlow<Int?> = _joinStateFlow.asStateFlow()

    /**
     * measure-switch status
     */
    private val _switchStatusFlow = MutableStateFlow<Int?>(null)
    val switchStatusFlow: StateFlow<Int?> = _switchStatusFlow.asStateFlow()

    /**
     * set measure-switch status
     */
    private val _setStatusFlow = MutableStateFlow<Boolean?>(null)
    val setStatusFlow: StateFlow<Boolean?> = _setStatusFlow.asStateFlow()

    /**
     * device state
     */
    private val _deviceStateFlow = MutableStateFlow<DeviceStateNotify?>(null)
    val deviceStateFlow: StateFlow<DeviceStateNotify?> = _deviceStateFlow.asStateFlow()

    /**
     * Wraps each callback in launchOnIO because setNotifyResult is a suspend function and this
     * callback is not.
     */
    private val mDeviceNotifyListener = DeviceNotifyListener { devId, notifyType, json ->
        launchOnIO { setNotifyResult(devId, notifyType, json) }
    }


    /**
     * Same bridge as the notify listener: each state change starts its own coroutine to call
     * notifyDeviceState.
     */
    private val mDeviceStateListener = DeviceStateListener { deviceId, state ->
        launchOnIO { notifyDeviceState(deviceId, state) }
    }

    private suspend fun notifyDeviceState(deviceId: String, state: Int) {
        AppLogger.logInfo(TAG, "device state change: devId: ${maskSecret(4, deviceId)}, state: $state")
        // state 2 means connected
        val deviceStateNotify = DeviceStateNotify(deviceId, state == 2, null, null)
        _deviceStateFlow.emit(deviceStateNotify)
    }


    /**
     * Every notification type except the one checked below is dropped without logging.
     */
    private suspend fun setNotifyResult(devId: String, type: Int, json: String) {
        // 16385: measure-switch status notification
        if (type == 16385) {
            AppLogger.logInfo(TAG, "setNotifyResult measureSwitchStatus: $json")
            // The TypeToken subclass keeps the String type argument, so data is decoded as a
            // String and not as a generic map.
            val notifyResponse: NotifyResponse<String> = JsonUtil.jsonToBean<NotifyResponse<String>>(json, NotifyResponseType().type).get()
            val switchStatus = notifyResponse.data
            val measureSwitchStatus = HealthDeviceProxy.parseMeasureSwitchInfo(switchStatus)
            AppLogger.logInfo(TAG, "queryMeasureSwitchStatus:${measureSwitchStatus?.measureSwitchStatus}")
            // If parsing returns null, null is emitted, which clears the last known switch status
            // for collectors.
            _switchStatusFlow.emit(measureSwitchStatus?.measureSwitchStatus)
        }
    }

    /**
     * get connected device's state
     */
    fun getConnectDeviceState() {
        // When no device is connected, this emits a null id with connected false, so collectors
        // see a disconnected state and do not keep the previous device.
        launchOnIO {
            val device = HealthDeviceProxy.getConnectDevice()
            if (device == null) {
                val deviceStateNotify = DeviceStateNotify(null, false, null, null)
                _deviceStateFlow.emit(deviceStateNotify)
            } else {
                val deviceStateNotify =
                    DeviceStateNotify(device.id, device.connected, null, null)
                _deviceStateFlow.emit(deviceStateNotify)
            }
        }
    }

    /**
     * query project join status
     */
    fun isJoinedStudy(projectId: String) {
        // The emitted value carries no project id, so when calls for different projects overlap,
        // collectors cannot tell which project the latest value belongs to.
        launchOnIO {
            val joinState = DeviceServiceManager.getJoinState(projectId)
            _joinStateFlow.emit(joinState)
        }
    }


    /**
     * query measure-switch status
     */
    fun queryMeasureSwitchStatus() {
        launchOnIO {
            // This shares the switch flow with notifications and successful sets, so whichever
            // emits last is what collectors hold.
            val switchStatus = DeviceServiceManager.queryMeasureSwitchStatus()
            _switchStatusFlow.emit(switchStatus)
        }
    }
    /**
     * enable listen device's notify
     */
    fun registerDeviceNotifyListener() {
        // Until this runs, switch-status notifications never reach setNotifyResult.
        HealthDeviceProxy.registerDeviceNotifyListener(mDeviceNotifyListener)
    }

    /**
     * enable listen device's state
     */
    fun registerDeviceStateListener() {
        HealthDeviceProxy.registerDeviceStateListener(mDeviceStateListener)
    }

    /**
     * send measure-switch
     */
    fun sendMeasureSwitchStatus(switchStatus: Int) {
        launchOnIO {
            // StateFlow drops a value equal to its current one, so the flow is cleared before each
            // set and a result equal to the previous one still reaches collectors.
            _setStatusFlow.value = null
            val setResult = DeviceServiceManager.sendMeasureSwitchStatus(switchStatus)
            _setStatusFlow.emit(setResult)
            // The switch flow changes only on success; for example, status 0 stays 0 after a
            // failed set to 1.
            if (setResult) {
                _switchStatusFlow.emit(switchStatus)
            }
        }
    }

    /**
     * unregister listen device's notify
     */
    fun unRegisterDeviceNotifyListener() {
        // Passes the same listener instance that registerDeviceNotifyListener added.
        HealthDeviceProxy.unregisterDeviceNotifyListener(mDeviceNotifyListener)
    }

    /**
     * unregister listen device's state
     */
    fun unRegisterToDeviceStateListener() {
        // Passes the same listener instance that registerDeviceStateListener added.
        HealthDeviceProxy.unregisterDeviceStateListener(mDeviceStateListener)
    }
}
