/*
 * Drives a device home screen: it loads the user's device list, product catalog and advertised
 * devices through repositories, publishes them in state and shared flows, and keeps the first
 * listed device in step with connection, battery and measure-switch notifications. Once
 * registered, the two listener fields turn each device callback into launchOnIO work. That work
 * parses the payload, writes the measure-status and device-state flows, then patches entry 0 of
 * the device list in place. Several helpers change objects already held by a flow instead of
 * emitting new values, so the list, the device-state object and the switch map share state.
 * loadData chooses, by network and login, between a device load and an advertisement load;
 * onResume can start the device load again, and onCleared removes both listeners.
 */
package com.dorbebex.research.module.device.display.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.reflect.TypeToken
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.ChargeReport
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.DeviceBatteryReport
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.deviceservice.notify.NotifyResponse
import com.dorbebex.research.deviceservice.protocol.BatteryInfo
import com.dorbebex.research.deviceservice.protocol.BpSwitchStatusBean
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.module.device.entity.DeviceStateBean
import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.BatteryInfoQuery
import unnamed.BpRawDataConverter
import unnamed.DeviceDataLogic
import unnamed.DeviceHomeRepository
import unnamed.DeviceServiceManager
import unnamed.DeviceStateNotify
import unnamed.HealthDeviceProxy
import unnamed.LocaleTagResolver
import unnamed.LogUtil
import unnamed.maskSecret

class DeviceHomeViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "DeviceHomeViewModel"
    }

    /**
     * Holds the running device-list load. It is set back to null on the main dispatcher when the
     * load ends, and onResume starts a new load only while it is null.
     */
    private var mLoadDeviceJob: Job? = null

    /**
     * Null until the first load finishes. Entry 0 is the device whose fields connection, battery
     * and switch notifications change in place.
     */
    private val _devStateListFlow = MutableStateFlow<List<DeviceStateBean>?>(null)
    val devStateListFlow = _devStateListFlow.asStateFlow()

    private val _batteryFlow = MutableStateFlow(0)
    val batteryFlow = _batteryFlow.asStateFlow()

    /**
     * Latest snapshot for the device that last changed state. updateFirstDeviceFlow or
     * clearDeviceState set it to null, and its battery and measureSwitchStatus fields are also
     * rewritten in place without a new emission.
     */
    private val _deviceStateFlow = MutableStateFlow<DeviceStateNotify?>(null)
    val deviceStateFlow = _deviceStateFlow.asStateFlow()

    /**
     * Maps project ids to switch values. When updateMeasureSwitchForOtherFlow sets a project's
     * isOpen, a value of 0 or -1 counts as off.
     */
    private val _measureStatusFlow = MutableStateFlow<Map<String, Int>?>(null)
    val measureStatusFlow = _measureStatusFlow.asStateFlow()

    private val _popularDeviceListFlow = MutableStateFlow<List<AdvertiseEntity>?>(null)
    val popularDeviceListFlow = _popularDeviceListFlow.asStateFlow()

    /**
     * A default MutableSharedFlow has no replay, so a product list emitted while nothing collects
     * is lost. Each item pairs the caller's devType with its products.
     */
    private val _devPrdListFlow = MutableSharedFlow<Pair<Int, List<DeviceProductEntity>>>()
    val devPrdListFlow = _devPrdListFlow.asSharedFlow()

    /**
     * Only active after registerDeviceNotifyListener; the callback hands parsing to launchOnIO
     * instead of doing it itself.
     */
    private val mDeviceNotifyListener = DeviceNotifyListener { devId, type, json ->
        launchOnIO {
            setNotifyResult(devId, type, json)
        }
    }

    private val mDeviceStateListener = DeviceStateListener { device, state ->
        launchOnIO {
            notifyDeviceState(device, state)
        }
    }

    private val mDeviceHomeLogic by lazy { DeviceHomeRepository() }

    private val mDevPrdDataLogic by lazy { DeviceDataLogic() }

    /**
     * Emits once. If updateDeviceStateData returns a refreshed list, that list is emitted;
     * otherwise the original data is emitted, whose entry 0 may already have had its battery
     * written in place.
     */
    private fun loadAllDeviceData() {
        mLoadDeviceJob = launchOnIO {
            val data = mDeviceHomeLogic.getAllDeviceList()
            val updateFirstDevice = updateDeviceStateData(data.getOrNull(0))
            if (updateFirstDevice != null) {
                //...has update first device data
                _devStateListFlow.emit(updateFirstDevice)
            } else {
                //...no update first device data
                _devStateListFlow.emit(data)
            }
            // Reset on Main so that onResume, which checks this field, can start another load only
            // after this one has emitted.
            withContext(Dispatchers.Main) {
                mLoadDeviceJob = null
            }
        }
    }

    fun loadDeviceProductData(devType: Int, isForceSync: Boolean = false) {
        launchOnIO {
            LogUtil.log(TAG, "start loadDeviceProductData")
            // Any devType other than 1, for example 3, requests type 2. The emitted pair still
            // carries 3, so collectors can tell the requests apart.
            val type = if (devType == 1) {
                1
            } else {
                2
            }
            val country = LocaleTagResolver.resolveLocaleTag()
            val deviceProductData =
                mDevPrdDataLogic.loadDeviceProducts(DeviceListRequestBean(deviceType = type, languageCode = country), isForceSync).orEmpty()
            _devPrdListFlow.emit(Pair(devType, deviceProductData))
        }
    }

    /**
     * Only state 2 counts as connected and triggers the battery query and both switch queries. For
     * any other state, battery is 0 and a copy of the current switch map is reused. The first list
     * entry is then patched and a new DeviceStateNotify is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun notifyDeviceState(deviceId: String, state: Int) {
        LogUtil.log(TAG, "device state change: devId: ${maskSecret(4, deviceId)}, state: $state")
        // A copy, so the map held by the flow changes only at the assignment below.
        val oldMeasureStatus = _measureStatusFlow.value?.toMutableMap() ?: mutableMapOf()
        var batteryInfo: BatteryInfo? = null
        if (state == 2) {
            batteryInfo = withContext(
                Dispatchers.IO,
                BatteryInfoQuery(deviceId, BatteryInfo(), null) as suspend CoroutineScope.() -> BatteryInfo?
            )
            val bloodSwitchStatus = DeviceServiceManager.queryMeasureSwitchStatus()
            val measureSwitchInfo = DeviceServiceManager.queryBpMeasureSettings(9)
            // The -1 fallback is later treated as off, the same as 0.
            val autoMeasureSwitch = measureSwitchInfo?.measureSettings?.autoMeasureSwitch ?: -1
            oldMeasureStatus["00000000000001848551712063885312"] = bloodSwitchStatus
            oldMeasureStatus["00000000000001891426508183048192"] = autoMeasureSwitch
            _measureStatusFlow.value = oldMeasureStatus
        }
        val batteryPercent = batteryInfo?.percent ?: 0

        // Must run before the emission below. updateFirstDeviceFlow sets the device-state flow to
        // null when deviceId is not entry 0, and that emission then replaces the null.
        updateFirstDeviceFlow(deviceId, state, oldMeasureStatus, batteryPercent)

        val newDeviceState = DeviceStateNotify(
            deviceId,
            state == 2,
            batteryPercent,
            oldMeasureStatus
        )
        _deviceStateFlow.emit(newDeviceState)
    }

    /**
     * Dispatches on the numeric notification type. Any type other than the four handled here is
     * ignored.
     */
    private suspend fun setNotifyResult(devId: String, type: Int, json: String) {
        when (type) {
            264 -> {
                val deviceBatteryStatus: NotifyResponse<DeviceBatteryReport> =
                    JsonUtil.jsonToBean<NotifyResponse<DeviceBatteryReport>>(
                        json,
                        object : TypeToken<NotifyResponse<DeviceBatteryReport>>() {}.type
                    ).get()
                // When data is null only the error code is logged and no flow changes.
                deviceBatteryStatus.data?.let {
                    LogUtil.log(TAG, "onNotify batteryPercent: ${it.percent}")
                    // The same percent is then written into the current device-state object and
                    // the first list entry.
                    _batteryFlow.emit(it.percent)
                    updateBatteryForOtherFlow(it.percent)
                } ?: run {
                    LogUtil.log(TAG, "onNotify batteryReport: ${deviceBatteryStatus.errorCode}")
                }
            }

            13570 -> {
                val chargeReport: NotifyResponse<ChargeReport> = JsonUtil.jsonToBean<NotifyResponse<ChargeReport>>(
                    json,
                    object : TypeToken<NotifyResponse<ChargeReport>>() {}.type
                ).get()
                // Charge reports are only logged; no flow is updated.
                chargeReport.data?.let {
                    LogUtil.log(TAG, "充电状态：${it.value}")
                } ?: run {
                    LogUtil.log(TAG, "onNotify Charge: ${chargeReport.errorCode}")
                }
            }

            16385 -> {
                LogUtil.log(TAG, "setNotifyResult measureSwitchStatus: $json")
                val switchStatus: NotifyResponse<String> = JsonUtil.jsonToBean<NotifyResponse<String>>(
                    json,
                    object : TypeToken<NotifyResponse<String>>() {}.type
                ).get()
                val measureSwitch: MeasureSwitchInfo? = HealthDeviceProxy.parseMeasureSwitchInfo(switchStatus.data)
                LogUtil.log(TAG, "queryMeasureSwitchStatus:${measureSwitch?.measureSwitchStatus}")
                measureSwitch?.measureSwitchStatus?.let {
                    val bloodSwitchStatus = it.toInt()
                    // updateAndGet retries the copy-and-put if the flow changes meanwhile, so two
                    // switch notifications handled together keep each other's key.
                    val oldMeasureStatus: Map<String, Int> = _measureStatusFlow.updateAndGet { current ->
                        (current?.toMutableMap() ?: mutableMapOf()).apply {
                            put("00000000000001848551712063885312", bloodSwitchStatus)
                        }
                    } ?: mapOf()
                    applyMeasureSwitchTail(
                        "00000000000001848551712063885312",
                        bloodSwitchStatus,
                        oldMeasureStatus
                    )
                }
            }

            16642 -> {
                LogUtil.log(TAG, "setNotifyResult measureBpSwitchStatus: $json")
                val measureSwitchInfoEntity: BpSwitchStatusBean? = BpRawDataConverter.parseBpSwitchStatus(json)
                LogUtil.log(TAG, "queryBpMeasureSwitchStatus:${measureSwitchInfoEntity?.bpMeasureSwitchInfo?.bpAutoMeasureSwitch}")
                measureSwitchInfoEntity?.bpMeasureSwitchInfo?.bpAutoMeasureSwitch?.let {
                    // The Boolean becomes 1 or 0 so it fits the Int switch map.
                    val bpSwitchStatus = if (it) 1 else 0
                    val oldMeasureStatus: Map<String, Int> = _measureStatusFlow.updateAndGet { current ->
                        (current?.toMutableMap() ?: mutableMapOf()).apply {
                            put("00000000000001891426508183048192", bpSwitchStatus)
                        }
                    } ?: mapOf()
                    applyMeasureSwitchTail(
                        "00000000000001891426508183048192",
                        bpSwitchStatus,
                        oldMeasureStatus
                    )
                }
            }
        }
    }

    private fun unRegisterDeviceNotifyListener() {
        HealthDeviceProxy.unregisterDeviceNotifyListener(mDeviceNotifyListener)
    }

    private fun unRegisterToDeviceStateListener() {
        HealthDeviceProxy.unregisterDeviceStateListener(mDeviceStateListener)
    }

    /**
     * Changes objects in place without emitting. On the list entry, the state field carries the
     * battery percent, as in updateDeviceStateData and updateFirstDeviceFlow.
     */
    private fun updateBatteryForOtherFlow(battery: Int) {
        _deviceStateFlow.value?.battery = battery
        val devStateListBean = _devStateListFlow.value?.getOrNull(0)
        devStateListBean?.state = battery
    }

    /**
     * Returns null when there is no connected first device. It also returns null after updating
     * firstDevice in place when firstDevice is the proxy's connected device. Otherwise it
     * re-fetches the list and copies the battery into the new entry 0.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun updateDeviceStateData(firstDevice: DeviceStateBean?): List<DeviceStateBean>? {
        if (firstDevice == null || !firstDevice.isConnected) return null
        val mac = firstDevice.id
        val batteryInfo = withContext(
            Dispatchers.IO,
            BatteryInfoQuery(mac, BatteryInfo(), null) as suspend CoroutineScope.() -> BatteryInfo?
        )
        firstDevice.state = batteryInfo?.percent ?: 0
        val firstDeviceInfo = HealthDeviceProxy.getConnectedDevice()
        // firstDevice is the caller's own entry 0 and has already been changed, so null tells the
        // caller to emit its original list.
        if (firstDevice.id == firstDeviceInfo?.id) {
            // A lookup that misses falls back to -1, and the map's only value is also -1, so each
            // project of this connected device ends closed.
            updateMeasureSwitchForOtherFlow(firstDevice, mutableMapOf("" to -1))
            return null
        }
        val data = mDeviceHomeLogic.getAllDeviceList()
        data.getOrNull(0)?.let {
            it.state = firstDevice.state
            updateMeasureSwitchForOtherFlow(it, mutableMapOf("" to -1))
        }
        return data
    }

    /**
     * Only acts when deviceId matches entry 0 of the list. Connection is always written; switch
     * state and battery are written only while connected.
     */
    private fun updateFirstDeviceFlow(
        deviceId: String,
        state: Int,
        switchState: Map<String, Int>,
        battery: Int
    ) {
        val devStateBean: DeviceStateBean? = _devStateListFlow.value?.getOrNull(0)
        if (devStateBean == null || deviceId != devStateBean.id) {
            //未获取到第一台设备、当前设备不是第一台设备，不进行第一台设备状态更新
            _deviceStateFlow.value = null
            return
        }
        // On disconnect, params and battery keep their previous values.
        devStateBean.isConnected = state == 2
        if (!devStateBean.isConnected) {
            LogUtil.log(TAG, "updateFirstDeviceFlow is not connect")
            return
        }
        updateMeasureSwitchForOtherFlow(devStateBean, switchState)
        devStateBean.state = battery
    }

    /**
     * A connected device opens a project only when its value is neither -1 nor 0, and a missing
     * key counts as -1. A disconnected device closes every project. Example: for {X: 1}, project X
     * opens and project Y stays closed.
     */
    private fun updateMeasureSwitchForOtherFlow(
        deviceInfo: DeviceStateBean?,
        switchState: Map<String, Int>?
    ) {
        deviceInfo?.params = switchState
        deviceInfo?.projects?.forEach {
            val projectId = it.projectId
            if (deviceInfo?.isConnected == true) {
                val state = (switchState?.get(projectId)) ?: -1
                it.isOpen = state != -1 && state != 0
            } else {
                it.isOpen = false
            }
        }
    }

    /**
     * Changes one key in the device-state map, but passes the whole flow map to the first list
     * entry, so that entry's params are replaced completely.
     */
    private suspend fun applyMeasureSwitchTail(
        projectId: String,
        value: Int,
        emitted: Map<String, Int>
    ) {
        val tail =
            (_deviceStateFlow.value?.measureSwitchStatus?.toMutableMap()
                ?: mutableMapOf()).apply {
                put(projectId, value)
            }
        _deviceStateFlow.value?.measureSwitchStatus = tail
        val first = _devStateListFlow.value?.getOrNull(0)
        updateMeasureSwitchForOtherFlow(first, emitted)
    }

    fun clearDeviceState() {
        _deviceStateFlow.value = null
    }

    /**
     * Leaves the device-state, battery and measure flows unchanged.
     */
    fun clearState() {
        _devStateListFlow.value = null
        _popularDeviceListFlow.value = null
    }

    /**
     * Emits the list from getAdvertiseList first, then the retry result, but only when it is
     * non-empty. An empty or failed retry keeps the earlier list.
     */
    fun getPopularDeviceList() {
        launchOnIO {
            LogUtil.log(TAG, "start getPopularDeviceList")
            val brandLogoPlugin = AdvertiseRequestBean()
            val localData = mDeviceHomeLogic.getAdvertiseList(brandLogoPlugin)
            _popularDeviceListFlow.emit(localData)
            val newData = mDeviceHomeLogic.retryLoadAdvertiseList(brandLogoPlugin)
            if (!newData.isNullOrEmpty()) {
                _popularDeviceListFlow.emit(newData)
            }
        }
    }

    /**
     * Returns false when there is no network or when a device load was started for a logged-in
     * user. It returns true for a logged-out user, whether or not advertisements are fetched.
     */
    fun loadData(isShowAdvertise: Boolean): Boolean {
        val context = AppContextHolder.getContext()
        val isNetworkConnectivity = if (context == null) {
            false
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Any active network that reports capabilities counts as connected; no specific
            // capability is checked.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        }
        if (!isNetworkConnectivity) {
            LogUtil.log(TAG, "Connection error. Please check your network settings")
            // 网络连接错误
            return false
        }
        if (HnAccountManager.isLogin()) {
            LogUtil.log(TAG, "loadData getAllDeviceList")
            //登录成功拉取设备列表
            loadAllDeviceData()
            return false
        } else {
            // Advertisements are fetched only when the caller says they are not already shown.
            if (!isShowAdvertise) {
                LogUtil.log(TAG, "loadData getPopularDeviceList")
                getPopularDeviceList()
            }
        }
        return true
    }

    /**
     * Removes both listeners added through the register methods, so no further callbacks start
     * work for this view model.
     */
    override fun onCleared() {
        super.onCleared()
        unRegisterToDeviceStateListener()
        unRegisterDeviceNotifyListener()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.log(TAG, "DeviceHomeViewModel onResume")
        // Reloads only in the LOAD_SUCCESS_HALF state and when no load is in flight, so repeated
        // resumes don't run overlapping loads.
        if (HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.LOAD_SUCCESS_HALF && mLoadDeviceJob == null) {
            loadAllDeviceData()
        }
    }

    /**
     * Replaces the whole switch map with fresh values. The automatic-measure fallback here is 0,
     * while notifyDeviceState uses -1; both count as off.
     */
    fun queryMeasureSwitchStatus() {
        launchOnIO {
            val bloodSwitchStatus = DeviceServiceManager.queryMeasureSwitchStatus()
            val measureSwitchInfo = DeviceServiceManager.queryBpMeasureSettings(9)
            val autoMeasureSwitch = measureSwitchInfo?.measureSettings?.autoMeasureSwitch ?: 0
            val newMeasureStatus = mutableMapOf(
                "00000000000001848551712063885312" to bloodSwitchStatus,
                "00000000000001891426508183048192" to autoMeasureSwitch
            )
            _measureStatusFlow.emit(newMeasureStatus)
            // Written in place on the current snapshot, so deviceStateFlow collectors get no new
            // emission from this.
            _deviceStateFlow.value?.measureSwitchStatus = newMeasureStatus
            val first = _devStateListFlow.value?.getOrNull(0)
            updateMeasureSwitchForOtherFlow(first, newMeasureStatus)
        }
    }

    fun registerDeviceNotifyListener() {
        HealthDeviceProxy.registerDeviceNotifyListener(mDeviceNotifyListener)
    }

    fun registerDeviceStateListener() {
        HealthDeviceProxy.registerDeviceStateListener(mDeviceStateListener)
    }

    fun sendJoinResearchStatus() {
        launchOnIO {
            DeviceServiceManager.sendJoinResearchStatus(1)
        }
    }

    fun requestDcRateResult() {
        launchOnIO {
            // Unix time in seconds, for example 1_700_000_000_123 ms becomes 1_700_000_000.
            val date = (System.currentTimeMillis() / 1000).toInt()
            DeviceServiceManager.requestRateResultList(0, date)
        }
    }

    fun sendRiskUpperLimit() {
        launchOnIO {
            DeviceServiceManager.sendRiskUpperLimit(4.2f, 2.2f)
        }
    }
}
