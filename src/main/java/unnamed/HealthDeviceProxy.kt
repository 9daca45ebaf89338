package unnamed

import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.HealthOpenDeviceInfo
import com.dorbebex.research.deviceservice.protocol.BatteryInfo
import com.dorbebex.research.deviceservice.protocol.BpJudgeParamInfo
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileRequest
import com.dorbebex.research.deviceservice.protocol.JoinResearchInfo
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import com.dorbebex.research.deviceservice.protocol.QueryBpMeasureSettings
import com.dorbebex.research.deviceservice.protocol.RiskLimitInfo
import com.dorbebex.research.deviceservice.protocol.RiskRequest
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceBinder
import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceProxy
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceBinder
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceProxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The app's proxy to the watch behind the health app: binds the health app's services through the
 * research kit, keeps the connected device and its state (2 connected, 3 disconnected), fans device
 * notifications out to listeners, and sends watch commands (a [CommandParams] and its JSON input)
 * and reads their answers.
 */
object HealthDeviceProxy {
    enum class LoadState { INIT, LOADING, LOAD_SUCCESS, LOAD_SUCCESS_HALF, LOAD_FAILED }

    private const val TAG = "HealthDeviceProxy"
    private const val STATE_CONNECTED = 2
    private const val STATE_DISCONNECTED = 3
    private const val WAIT_MILLIS = 3000L

    /** Notifications the app listens for: battery, charge, measure switch and BP switch settings. */
    private val NOTIFY_TYPES = listOf(264, 13570, 16385, 16642)

    @JvmStatic
    val instance: HealthDeviceProxy get() = this
    val proxy: ServiceProxy get() = ServiceProxy.getInstance(AppContextHolder.context())
    val stateRef = AtomicReference(LoadState.INIT)
    val firstSyncFlag = AtomicBoolean(false)
    val backgroundSyncFlag = AtomicBoolean(false)
    val findingDevice = AtomicBoolean(false)
    val deviceReady = AtomicBoolean(false)
    @Volatile var bondDeferred: CompletableDeferred<Boolean>? = null
    @Volatile var pendingBind: Deferred<Boolean>? = null
    val mutex = Mutex()
    val listeners = CopyOnWriteArrayList<DeviceNotifyListener>()
    private val stateListeners = CopyOnWriteArrayList<DeviceStateListener>()
    private val connectMutex = Mutex()
    private val failedDevices = ConcurrentHashMap<String, Long>()
    private val deviceStates = ConcurrentHashMap<String, Int>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val notifyForwarder = DeviceNotifyListener { deviceId, notifyId, data ->
        listeners.forEach { it.onNotify(deviceId, notifyId, data) }
    }
    @Volatile var device: Device? = null
    val liteApiLevel: Int get() = HealthOpenServiceBinder.getInstance().wearServiceLiteApiLevel

    /** Binds the health app's services and loads the connected watch (after the agreement). */
    fun initService() {
        ServiceBinder.getInstance().registerServiceConnectionListener(HealthDeviceConnectionListener())
        pendingBind = scope.async { BindHealthService()(this) }
        scope.launch { connectDevice() }
    }

    suspend fun connectDevice() = connectMutex.withLock {
        stateRef.set(LoadState.LOADING)
        LoadConnectedDeviceTask().run()
    }

    /** The start's sync after binding: reads the connected watch; the first sync is done once one answered. */
    fun syncData() {
        scope.launch {
            if (fetchDevice() != null) firstSyncFlag.set(true)
        }
    }

    fun refresh() {
        scope.launch { connectDevice() }
    }

    fun refreshDevices() = refresh()

    /** Binds the open (state) service, waits for it and listens to device state changes. */
    suspend fun bindStateService() {
        BindWearServiceTask().run()
        withTimeoutOrNull(WAIT_MILLIS) {
            while (HealthOpenServiceBinder.getInstance().service == null) delay(20)
        }
        SensorManager.getInstance().deviceProvider.registerDeviceStateListener(DeviceStateForwarder())
    }

    fun retryBind(proxy: HealthDeviceProxy) {
        scope.launch {
            delay(WAIT_MILLIS)
            BindWearServiceTask().run()
        }
    }

    fun onStateServiceConnected(proxy: HealthDeviceProxy) = proxy.refresh()

    fun checkBondDeviceExist(): Boolean {
        val response = SensorManager.getInstance().deviceProvider.hasConnectedDevices()
        return response.isSuccess && response.data == true
    }

    /** Reads the connected watch from the health app; the load state tells how far that got. */
    suspend fun loadConnectDevice(): Device? {
        pendingBind?.await()
        val response = SensorManager.getInstance().deviceProvider.connectedDevices
        if (!response.isSuccess) {
            AppLogger.logError(TAG, "loadConnectDevice errorCode:${response.errorCode}")
            return null
        }
        val found = response.data?.firstOrNull()
        device = found
        stateRef.set(if (found?.connected == true) LoadState.LOAD_SUCCESS else LoadState.LOAD_SUCCESS_HALF)
        // The start's loads run on several threads at once; the kit's listener maps are not
        // thread-safe (two registrations at once break them and no notice reaches a listener).
        if (found != null) synchronized(notifyForwarder) {
            SensorManager.getInstance().basicAbilitiesProvider
                .registerDeviceNotifyListener(found.id, NOTIFY_TYPES, found.id, notifyForwarder)
        }
        bondDeferred?.complete(found != null)
        return found
    }

    fun updateConnectState(deviceId: String?, state: Int) {
        if (deviceId == null) return
        deviceStates[deviceId] = state
        device?.takeIf { it.id == deviceId }?.connected = state == STATE_CONNECTED
        if (state == STATE_CONNECTED) failedDevices.remove(deviceId)
        stateListeners.forEach { it.onStateChange(deviceId, state) }
    }

    fun saveState(deviceId: String, state: Int) = updateConnectState(deviceId, state)

    fun isStateUnchanged(state: Int, proxy: HealthDeviceProxy, deviceId: String): Boolean =
        proxy.deviceStates[deviceId] == state

    /** A watch that was never loaded is read again when it connects. */
    fun resolveState(state: Int, proxy: HealthDeviceProxy, deviceId: String): Int {
        if (state == STATE_CONNECTED && proxy.device?.id != deviceId) proxy.refresh()
        return if (state == STATE_CONNECTED) STATE_CONNECTED else STATE_DISCONNECTED
    }

    /** false clears the bind state (resetStatus when the main page finishes), so the next start binds again. */
    fun updateFlags(bound: Boolean) {
        if (!bound) {
            pendingBind = null
            bondDeferred = null
        }
    }

    fun releaseDevices() {
        device = null
        deviceStates.clear()
        stateRef.set(LoadState.INIT)
    }

    fun getCurrentDevice(): Device? = device

    fun getConnectDevice(): Device? = device

    fun getConnectedDevice(): Device? = device

    suspend fun fetchDevice(): Device? = device ?: loadConnectDevice()

    /** A measure-switch answer or notification's JSON; null when it is missing or unreadable. */
    fun parseMeasureSwitchInfo(json: String?): MeasureSwitchInfo? = try {
        json?.let { HnJsonUtil.moshi.adapter(MeasureSwitchInfo::class.java).fromJson(it) }
    } catch (e: Exception) {
        AppLogger.logError(TAG, "parseMeasureSwitchInfo: ${e.message}")
        null
    }

    /** The watches bonded to the health app (its open service); empty when it can't tell. */
    fun queryBondDevices(): List<HealthOpenDeviceInfo> {
        val response = HealthOpenServiceProxy.getInstance().bondDeviceListInfo
        if (!response.isSuccess) return emptyList()
        return JsonUtil.jsonToBean<List<HealthOpenDeviceInfo>>(
            response.data, object : TypeToken<List<HealthOpenDeviceInfo>>() {}.type
        ).orElse(null) ?: emptyList()
    }

    /** The health app's answer naming this watch among the connected ones; null when it is not connected. */
    fun bindDevice(proxy: ServiceProxy, deviceId: String): Response<List<Device>>? =
        proxy.connectedDevices.takeIf { response ->
            response.isSuccess && response.data.orEmpty().any { it.id == deviceId && it.connected == true }
        }

    /** Asks each bonded watch whether it is connected; the first connected one in bond order. */
    suspend fun findConnectedDevice(): Device? {
        val connected = Ref.ObjectRef<Device>()
        coroutineScope { FindConnectedDeviceTask(queryBondDevices(), connected)(this) }
        val found: Device = connected.element ?: return null
        // The check names the watch only; its model and firmware come from the loaded device info.
        return device?.takeIf { it.id == found.id } ?: loadConnectDevice()?.takeIf { it.id == found.id } ?: found
    }

    fun addStateListener(listener: DeviceStateListener) {
        stateListeners.addIfAbsent(listener)
    }

    fun removeStateListener(listener: DeviceStateListener) {
        stateListeners.remove(listener)
    }

    fun addDeviceStateListener(listener: DeviceStateListener) = addStateListener(listener)

    fun removeDeviceStateListener(listener: DeviceStateListener) = removeStateListener(listener)

    fun registerDeviceStateListener(listener: DeviceStateListener) = addStateListener(listener)

    fun unregisterDeviceStateListener(listener: DeviceStateListener) = removeStateListener(listener)

    fun addNotifyListener(listener: DeviceNotifyListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeNotifyListener(listener: DeviceNotifyListener) {
        listeners.remove(listener)
    }

    fun registerDeviceNotifyListener(listener: DeviceNotifyListener) = addNotifyListener(listener)

    fun unregisterDeviceNotifyListener(listener: DeviceNotifyListener) = removeNotifyListener(listener)

    /**
     * Sends one watch command. The health app takes it as the device command 6/57 with this
     * envelope; null means no answer (no service, or an answer that is not a Response).
     */
    fun sendDeviceCmd(params: CommandParams, json: String?): Response<String>? {
        val envelope = JsonObject().apply {
            addProperty("serviceId", params.serviceId.toInt() and 0xFF)
            addProperty("commandId", params.cmdId.toInt() and 0xFF)
            addProperty("inputFile", params.xmlInputFile)
            addProperty("outputFile", params.xmlOutputFile)
            addProperty("directPass", params.isDirectPassParam)
            if (!params.isSendEmpty) addProperty("data", json)
        }
        val reqId = proxy.getReqId(params.serviceId.toInt() and 0xFF, params.cmdId.toInt() and 0xFF)
        val answer = SensorManager.getInstance().basicAbilitiesProvider
            .sendDeviceCmd(params.deviceId, reqId, envelope.toString()) ?: return null
        return JsonUtil.jsonToBean<Response<String>>(answer, object : TypeToken<Response<String>>() {}.type)
            .orElse(null)
    }

    fun commonSendDeviceCmd(params: CommandParams, json: String?) = sendDeviceCmd(params, json)

    fun sendCommand(params: CommandParams, json: String?) = sendDeviceCmd(params, json)

    /** The answer's JSON, or null when the watch refused the command. */
    fun parseResponse(response: Response<String>?, outputFile: String): String? {
        if (response == null || !response.isSuccess) {
            AppLogger.logError(TAG, "$outputFile failed, errorCode:${response?.errorCode}")
            return null
        }
        return response.data
    }

    fun parseResponse(proxy: HealthDeviceProxy, response: Response<String>?, outputFile: String) =
        proxy.parseResponse(response, outputFile)

    fun extractResult(response: Response<String>?, outputFile: String) = parseResponse(response, outputFile)

    fun parseResult(response: Response<String>?, outputFile: String) = parseResponse(response, outputFile)

    fun dealResponseAndGetJson(proxy: HealthDeviceProxy, response: Response<String>?, outputFile: String) =
        proxy.parseResponse(response, outputFile)

    fun parseResponseWithXml(proxy: HealthDeviceProxy, response: Response<String>?, outputFile: String) =
        proxy.parseResponse(response, outputFile)

    /**
     * Records a device whose command got no answer. Returns the earlier record when the device had
     * already failed (the caller then gives up), or null on its first failure (the caller retries).
     */
    fun recordFailedDevice(deviceId: String): Long? = failedDevices.putIfAbsent(deviceId, System.currentTimeMillis())

    fun findFailedDevice(deviceId: String) = recordFailedDevice(deviceId)

    fun getFailedDeviceRecord(deviceId: String) = recordFailedDevice(deviceId)

    fun getFailedDeviceRecord(proxy: HealthDeviceProxy, deviceId: String) = proxy.recordFailedDevice(deviceId)

    fun getFailedDevice(proxy: HealthDeviceProxy, deviceId: String) = proxy.recordFailedDevice(deviceId)

    fun getFailedDevice(deviceId: String) = recordFailedDevice(deviceId)

    fun getFailedRecord(deviceId: String) = recordFailedDevice(deviceId)

    fun recordFailedDevice(proxy: HealthDeviceProxy, deviceId: String) = proxy.recordFailedDevice(deviceId)

    /** Reads the connected watch again, waiting a while for one to (re)connect. */
    suspend fun awaitNewConnectedDevice(): Device? = withTimeoutOrNull(WAIT_MILLIS) {
        var found: Device? = loadConnectDevice()
        while (found?.connected != true) {
            delay(500)
            found = loadConnectDevice()
        }
        found
    }

    suspend fun waitForNewConnectDevice() = awaitNewConnectedDevice()

    suspend fun awaitConnectedDevice() = awaitNewConnectedDevice()

    suspend fun getNewConnectedDevice() = awaitNewConnectedDevice()

    suspend fun getNewConnectDevice() = awaitNewConnectedDevice()

    suspend fun findNewConnectDevice() = awaitNewConnectedDevice()

    suspend fun reconnectDevice() = awaitNewConnectedDevice()

    suspend fun waitForDevice() = awaitNewConnectedDevice()

    // The watch commands, under the names their callers ask for them.
    suspend fun queryBpMeasureSettings(deviceId: String, settings: QueryBpMeasureSettings) =
        SendBpSettingsTask(deviceId, settings).run()

    suspend fun queryBpRiskProfile(deviceId: String, request: BpRiskProfileRequest) =
        BpRiskProfileSendTask(deviceId, request).send()

    suspend fun queryMeasureSwitchStatus(deviceId: String, info: MeasureSwitchInfo) =
        sendMeasureSwitchCommand(deviceId, info)

    suspend fun sendMeasureSwitchStatus(deviceId: String, info: MeasureSwitchInfo) =
        DeviceCommandSendJob(deviceId, info).run()

    suspend fun sendJoinResearchStatus(deviceId: String, info: JoinResearchInfo) = universalSendCommand(deviceId, info)

    suspend fun sendBpJoinResearchStatus(deviceId: String, info: JoinResearchInfo) =
        universalSendDeviceCmd(deviceId, info)

    suspend fun requestRateResult(deviceId: String, request: RiskRequest?) = sendDeviceCmdCoroutine(deviceId, request)

    suspend fun sendBpJudgeParam(deviceId: String, info: BpJudgeParamInfo?) = info?.let { DeviceCommandRepeater(deviceId, it).repeatSend() }

    suspend fun sendRiskUpperLimit(deviceId: String, info: RiskLimitInfo?) = SendRiskLimitCommand(deviceId, info).run()

    suspend fun queryBatteryInfo(deviceId: String?) = sendBatteryCommand(deviceId, BatteryInfo())
}

/** The BP pages and DeviceServiceManager reach the same proxy under this name. */
typealias BpCalibRepository = HealthDeviceProxy
