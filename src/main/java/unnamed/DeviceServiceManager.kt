/*
 * Keeps the join state of two research studies in step between a cached local value, a remote
 * lookup and the connected device, and copies per-day rate data from the device into the local
 * research database. Most device calls share one pattern: find the connected device through
 * BpCalibRepository, build a request object, call the repository on Dispatchers.IO, and treat a
 * missing device or null response as failure or no data. Join state flows from getJoinState
 * (SpUtils cache first, then queryJoinState) through syncJoinState into changeProjectStatus, which
 * picks the send method by study and loads threshold configs once the device accepts a joined
 * state. syncTimer is shared state: loadDcFromDevice replaces it after each pull and resetStatus
 * cancels it.
 */
package unnamed

import android.content.Context
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.protocol.BpJudgeParamInfo
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileInfo
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileRequest
import com.dorbebex.research.deviceservice.protocol.BpSettingsInfo
import com.dorbebex.research.deviceservice.protocol.JoinResearchInfo
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import com.dorbebex.research.deviceservice.protocol.QueryBpMeasureSettings
import com.dorbebex.research.deviceservice.protocol.RiskLimitInfo
import com.dorbebex.research.deviceservice.protocol.RiskRequest
import com.dorbebex.research.deviceservice.repo.bean.JoinStateResult
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.DcRateEntity
import java.nio.ByteBuffer
import java.util.Base64
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DeviceServiceManager {
    /**
     * Returns the singleton itself, so callers written against an instance accessor reach the same
     * object.
     */
    val instance: DeviceServiceManager get() = this

    private val studyId1 = "00000000000001891426508183048192" // 血压
    /**
     * studyId2 routes to sendJoinResearchStatus in changeProjectStatus and gates
     * queryMeasureSwitchStatus; studyId1 routes to sendBpJoinResearchStatus and gates
     * queryBpMeasureSettings.
     */
    private val studyId2 = "00000000000001848551712063885312"

    /**
     * Replaced by loadDcFromDevice after each successful device check and cancelled by
     * resetStatus; null means no pull is scheduled.
     */
    var syncTimer: Timer? = null

    /**
     * Always asks StudyProjectRepository and caches nothing; getJoinState is the cached wrapper
     * around it.
     */
    suspend fun queryJoinState(studyId: String): JoinStateResult = StudyProjectRepository.isJoinedStudy2(studyId)

    // 先读本地缓存，没有再查询加入状态并缓存
    suspend fun getJoinState(studyId: String) : Int {
        val key = "study$studyId"

        // -1 is the "not cached" sentinel, so any stored value, including 0, is returned without a
        // remote lookup.
        val status = SpUtils.getInstance().getInt(key, -1)
        if (status != -1) {
            return status
        }
        val joinResearch = queryJoinState(studyId)
        // Only a successful reply with a non-null state is cached, so a failed lookup is retried
        // on the next call. The cached value stays until resetStatus(null) removes the key.
        if (joinResearch.joinState != null && joinResearch.success) {
            SpUtils.getInstance().putInt(key, joinResearch.joinState)
            return joinResearch.joinState
        }
        // Here status is always -1, which callers read as an unknown state.
        return status
    }

    /**
     * Three cases: null cancels the timer and removes the cached join state of both studies, so
     * the next getJoinState queries again; true cancels the timer and resets the BpCalibRepository
     * flags and load state to INIT; false only cancels the timer.
     */
    fun resetStatus(boolean: Boolean?) {
        syncTimer?.cancel()
        syncTimer = null
        if (boolean != null) {
            if (boolean) {
                BpCalibRepository.firstSyncFlag.set(false)
                BpCalibRepository.backgroundSyncFlag.set(false)
                BpCalibRepository.findingDevice.set(false)
                BpCalibRepository.deviceReady.set(false)
                BpCalibRepository.updateFlags(false)
                BpCalibRepository.stateRef.set(HealthDeviceProxy.LoadState.INIT)
            }
        } else {
            SpUtils.getInstance().remove("study$studyId2")
            SpUtils.getInstance().remove("study$studyId1")
        }
    }

    fun preloadCache(context: Context, id: String) {
        // Memory caching only, with the disk cache disabled, so the memory lookup below decides
        // alone whether a load is needed.
        val configBuilder = ImageRequest.Builder(context.applicationContext)
            .data(id).memoryCacheKey(id)
            .diskCacheKey(id)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .listener(DownloadCallback(context, id, id))

        val cache = PushUtils.getInstance(context).memoryCache
        // The lookup key matches memoryCacheKey(id) on the request, so an earlier load of the same
        // id is found. When no memory cache exists the request is still enqueued.
        if (cache?.get(MemoryCache.Key(id)) == null) {
            logWithFallback(
                "DeviceServiceManager",
                "$id 缓存不存在，开始预加载",
                "${id.S()} 缓存不存在，开始预加载"
            )
            val loadInfo = configBuilder.build()
            PushUtils.getInstance(context).enqueue(loadInfo)
        } else {
            logWithFallback(
                "DeviceServiceManager",
                "$id 缓存存在，无需预加载",
                "${id.S()} 缓存存在，无需预加载"
            )
        }

    }

    /**
     * Without a login neither study is sent. studyId2 is synced before studyId1, and a false
     * result for the first does not stop the second.
     */
    suspend fun syncJoinResearchStatus() {
        if (!HnAccountManager.isLogin()) {
            logInfo("DeviceServiceManager",  "syncJoinResearchStatus is not login")
            return
        }

        syncJoinState(studyId2)
        syncJoinState(studyId1)
    }

    suspend fun syncJoinState(studyId: String) {
        val localJoinStateValue = getJoinState(studyId)
        // An unknown state is sent to the device as 0 rather than left unsent.
        if (localJoinStateValue == -1) {
            logInfo("DeviceServiceManager",  "unknown status, has not change join state")
            changeProjectStatus(studyId, 0)
            return
        }
        changeProjectStatus(studyId, localJoinStateValue)
    }

    suspend fun changeProjectStatus(studyId: String, joinStateValue: Int) {
        // Example: studyId1 with state 1 goes to sendBpJoinResearchStatus and, if the device
        // accepts it, loads "commonBpThreshold"; studyId2 with state 1 loads "dcThreshold"
        // instead.
        val result = if (studyId == studyId2) {
            sendJoinResearchStatus(joinStateValue)
        } else {
            sendBpJoinResearchStatus(joinStateValue)
        }

        // Thresholds are loaded only after the device has accepted the state, and only for state
        // 1.
        if (!result) {
            logInfo("DeviceServiceManager",  "changeProjectStatus is not success")
            return
        }

        if (studyId == studyId2) {
            // 1 表示已加入
            if (joinStateValue != 1) {
                logInfo("DeviceServiceManager",  "syncDcRateRiskUpperLimit state is not join")
                return
            }
            ConfigManagerHolder.getInstance().fetchMissingConfigs(
                listOf("dcThreshold"),
                DcThresholdConfigParser
            )
        } else {
            if (joinStateValue != 1) {
                logInfo("DeviceServiceManager",  "syncBpRiskUpperLimit state is not join")
                return
            }
            ConfigManagerHolder.getInstance().loadConfigs(
                listOf("commonBpThreshold"),
                { BpThresholdParser(it) },
                null,
                true,
                null
            )
        }
    }

    // 同步设备数据
    suspend fun syncDeviceDcRateData() {
        if (!HnAccountManager.isLogin()) {
            logInfo("DeviceServiceManager",  "syncDeviceDcRateData is not login")
            return
        }
        loadDcFromDevice()
    }


    suspend fun loadDcFromDevice() {
        val connectedDevice = BpCalibRepository.findConnectedDevice()
        // Returning here skips the rescheduling below, so the repeating 8-hour chain stops until
        // syncDeviceDcRateData is called again from elsewhere.
        if (connectedDevice == null || !connectedDevice.connected) {
            logInfo("DeviceServiceManager",  "loadDcFromDevice device is not connect")
            return
        }
        val researchDataBase = ResearchDataBase.getInstance()
        // Null when either the database instance or its DAO is missing; both that and a zero count
        // take the first branch.
        val dcCount = researchDataBase?.getDCReportDao()?.countByDeviceId(connectedDevice.id)

        // The newest stored start time (seconds) for this device is passed as the start value. With
        // no rows or no database, 0 is sent. The end value is the current time in seconds, e.g.
        // 1700000000123 ms gives 1700000000.
        if (dcCount == null || dcCount == 0) {
            requestRateResultList(
                0, (System.currentTimeMillis() / 1000).toInt()
            )
        } else {
            requestRateResultList(
                dcCount,
                (System.currentTimeMillis() / 1000).toInt()
            )
        }
        // 启动定时同步
        // 如果已有定时器，先取消
        syncTimer?.cancel()
        // 创建新的定时器，8 小时后再次同步
        syncTimer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Each tick starts a fresh coroutine scope not tied to any lifecycle; the
                    // login check in syncDeviceDcRateData runs again on every tick.
                    CoroutineScope(Dispatchers.IO).launch {
                        syncDeviceDcRateData()
                    }
                }
            }, 28800000L)
        }
    }

    suspend fun queryBpMeasureSettings(type:Int): BpSettingsInfo? {
        // Returns null without touching the device unless studyId1 is cached or queried as joined
        // (state 1).
        if (getJoinState(studyId1) != 1) {
            return null
        }
        var error: String? = null
        val device = BpCalibRepository.findConnectedDevice()

        val bpMeasureSettings = QueryBpMeasureSettings().apply {
            this.bpMeasureSettingsType = type
        }

        // A missing or disconnected device yields null rather than an error.
        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.queryBpMeasureSettings(device.id, bpMeasureSettings)
            }
        } else null
        // The serialized text is used only for the log line; a serialization failure is logged and
        // the device result is still returned.
        try {
            error = HnJsonUtil.moshi.adapter(BpSettingsInfo::class.java).toJson(resultBean)
        } catch (e: Exception) {
            logError("HnJsonUtil", buildErrorMessage(e, StringBuilder("toJson Exception:"), ' ', BpSettingsInfo::class.java))
        }
        logInfo("DeviceServiceManager",  "queryBpMeasureSettings :$error")
        return resultBean
    }

    /**
     * Unlike queryBpMeasureSettings, this query does not check the join state first.
     */
    suspend fun queryBpRiskProfile(date:Int): BpRiskProfileInfo? {
        var error: String? = null
        val device = BpCalibRepository.findConnectedDevice()

        val bpRiskProfileRequest = BpRiskProfileRequest().apply {
            this.riskProfileDate = date
        }
        val resultBean =  if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.queryBpRiskProfile(device.id, bpRiskProfileRequest)
            }
        } else null
        try {
            error = HnJsonUtil.moshi.adapter(BpRiskProfileInfo::class.java).toJson(resultBean)
        } catch (e: Exception) {
            logError("HnJsonUtil", buildErrorMessage(e, StringBuilder("toJson Exception:"), ' ', BpRiskProfileInfo::class.java))
        }
        logInfo("DeviceServiceManager",  "queryBpRiskProfile resultBean : $error")
        return resultBean
    }


    /**
     * Returns -1 in three cases: studyId2 not joined, no connected device, or a response without a
     * switch status.
     */
    suspend fun queryMeasureSwitchStatus():Int{
        if (getJoinState(studyId2) != 1) {
            return -1
        }
        val device = BpCalibRepository.findConnectedDevice()
        val measureSwitchInfo = MeasureSwitchInfo()

        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.queryMeasureSwitchStatus(device.id, measureSwitchInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "queryMeasureSwitchStatus:${resultBean?.measureSwitchStatus}")
        return resultBean?.measureSwitchStatus?: -1
    }


    suspend fun sendJoinResearchStatus(status: Int) : Boolean {
        val device = BpCalibRepository.findConnectedDevice()
        val joinResearchInfo = JoinResearchInfo().apply {
            this.joinResearchStatus = status
        }

        // The version check runs before the send. It returns true when no device is connected, in
        // which case resultBean below is null and false is returned.
        if (!checkHeartRateVersionCode()) {
            logInfo("DeviceServiceManager",  "checkHeartRateVersionCode false")
            return false
        }

        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.sendJoinResearchStatus(device.id, joinResearchInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "sendJoinResearchStatus errorCode:${resultBean?.errorCode}")

        // Success means an errorCode of exactly 100000; a null response also gives false.
        return resultBean?.errorCode == 100000
    }

    suspend fun checkHeartRateVersionCode(): Boolean {
        val device = BpCalibRepository.findConnectedDevice()
        // Returns true so that the version check never blocks a send when there is no device to
        // compare.
        if (device == null || !device.connected) {
            logInfo("DeviceServiceManager",  "checkHeartRateVersionCode device is not connect")
            return true
        }

        // The prefix is the model text up to the first hyphen; an empty or null model gives "",
        // which takes the "other model" branch.
        val modelPrefix = if (!device.model.isNullOrEmpty()) {
            device.model!!.split("-").getOrNull(0) ?: ""
        } else {
            ""
        }
        if (modelPrefix != "TumiR") {
            logInfo("DeviceServiceManager",  "checkHeartRateVersionCode device is other model")
            return true
        }

        // Default minimum version, replaced by the config value when the callback supplies a
        // non-empty string.
        var heartrateVersionCode = "19.0.0.162"
        ConfigManagerHolder.getInstance().fetchMissingConfigs(
            listOf("heartrate_version_code"),
            onSuccess = { configKeys ->
            val heartrateVersionCodeOther = configKeys["heartrate_version_code"] as? String
            logInfo("DeviceServiceManager", "HEARTRATE_VERSION_CODE heartrateVersionCode:$heartrateVersionCodeOther")
            if (!heartrateVersionCodeOther.isNullOrEmpty()) {
                heartrateVersionCode = heartrateVersionCodeOther
            }
        })
        logInfo("DeviceServiceManager", "HEARTRATE_VERSION_CODE succcess3" + device.softwareVersion)
        var verA = device.softwareVersion ?: ""
        // Any firmware version containing "EXH" skips the comparison and passes.
        if (verA.contains("EXH")) {
            return true
        }
        var verB = heartrateVersionCode

        if (verA.isEmpty()) {
            verA = "0.0.0"
        }
        if (verB.isEmpty()) {
            verB = "0.0.0"
        }
        // 逐段比较设备固件版本与最低版本，设备版本更高时返回 true
        val verASplit = verA.split(".").map { it.toIntOrNull() ?: 0 }.toMutableList()
        verB.let { heartrateVersionCodeVail ->
            val verBSplit = heartrateVersionCodeVail.split(".").map { it.toIntOrNull() ?: 0 }

            val length = maxOf(verASplit.size, verBSplit.size)
            for (i in 0 until length) {
                val a = verASplit.getOrNull(i) ?: 0
                val b = verBSplit.getOrNull(i) ?: 0
                if (a != b) {
                    return a > b
                }
            }
        }
        // Reached only when every segment is equal, so an exact match returns false.
        return false
    }

    /**
     * Sends without the firmware version check applied in sendJoinResearchStatus.
     */
    suspend fun sendBpJoinResearchStatus(status: Int) : Boolean{
        val device = BpCalibRepository.findConnectedDevice()
        logInfo("DeviceServiceManager",  "sendBpJoinResearchStatus status:$status")
        val joinResearchInfo = JoinResearchInfo().apply {
            this.joinResearchStatus = status
        }

        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.sendBpJoinResearchStatus(device.id, joinResearchInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "sendBpJoinResearchStatus errorCode:${resultBean?.errorCode}")

        return resultBean?.errorCode == 100000
    }


    suspend fun requestRateResultList(startDate: Int, endDate: Int) {
        val device = BpCalibRepository.findConnectedDevice()
        val riskRequest = RiskRequest().apply {
            this.startDate = startDate
            this.endDate = endDate
        }

        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.requestRateResult(device.id, riskRequest)
            }
        } else null
        var rateResultJson: String? = null
        val rateResultList = resultBean?.rateResultList
        try {
            // Logs the list as received, before the rate clamping below changes it.
            rateResultJson = HnJsonUtil.moshi.adapter(List::class.java).toJson(rateResultList)
        } catch (e: Exception) {
            logError("HnJsonUtil", buildErrorMessage(e, StringBuilder("toJson Exception:"), ' ', List::class.java))
        }
        logInfo("DeviceServiceManager", "request rateResultList:$rateResultJson")

        val dcList = arrayListOf<DcRateEntity>()
        // Null or negative day, wake and sleep rates are set to 0.0f in place on the response
        // objects, e.g. -1.5 becomes 0.0.
        resultBean?.rateResultList?.forEach {
            if (it.dayDcRate != null) {
                if (it.dayDcRate!! < 0) {
                    it.dayDcRate = 0.0f
                }
            } else {
                it.dayDcRate = 0.0f
            }
            if (it.wakeDcRate != null) {
                if (it.wakeDcRate!! < 0) {
                    it.wakeDcRate = 0.0f
                }
            } else {
                it.wakeDcRate = 0.0f
            }
            if (it.sleepDcRate != null) {
                if (it.sleepDcRate!! < 0) {
                    it.sleepDcRate = 0.0f
                }
            } else {
                it.sleepDcRate = 0.0f
            }

            if (it.dayDetailsDcRate != null) {
                logInfo("DeviceServiceManager", "request dc success${it.resultDate}")
                val dcStrArrayList = Base64.getDecoder().decode(it.dayDetailsDcRate)
                // Four bytes per float with integer division, so 96 bytes give 24 values and 10
                // bytes give 2, the last 2 bytes unread.
                val dcStrList = FloatArray(dcStrArrayList.size / 4)
                // ByteBuffer reads big-endian by default, so each value is decoded from four bytes
                // in that order.
                ByteBuffer.wrap(dcStrArrayList).also { buffer ->
                    for (i in dcStrList.indices) {
                        dcStrList[i] = buffer.float
                    }
                }

                // Starts one day (86400 s) before resultDate, or at 0 when resultDate is null.
                var time = it.resultDate?.minus(86400) ?: 0L
                for (i in dcStrList.indices) {
                    // Entry i is stamped start + 3600*(i+1), so 24 values end exactly on
                    // resultDate: resultDate 172800 gives 90000 for the first and 172800 for the
                    // last.
                    dcList.add(
                        DcRateEntity(
                            time + 60 * 60 * (i + 1),
                            device!!.id,
                            null,
                            "",
                            "",
                            dcStrList[i].toString()
                        )
                    )
                }
            }
        }

        // Inserts only when at least one day carried detail data; with no database instance the
        // rows are dropped.
        if (dcList.isNotEmpty()) {
            val researchDataBase = ResearchDataBase.getInstance()
            researchDataBase?.getDCReportDao()?.insertAll(dcList)
        }
    }


    suspend fun sendBpJudgeParam(bpJudgeParamInfo: BpJudgeParamInfo?): Boolean {
        val device = BpCalibRepository.findConnectedDevice()
        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                // A null bpJudgeParamInfo is passed to the repository as is.
                BpCalibRepository.sendBpJudgeParam(device.id, bpJudgeParamInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "sendBpJudgeParam errorCode:${resultBean?.errorCode}")
        return resultBean?.errorCode == 100000
    }

    suspend fun sendMeasureSwitchStatus(status: Int):Boolean{
        val device = BpCalibRepository.findConnectedDevice()
        val measureSwitchInfo = MeasureSwitchInfo().apply {
            this.measureSwitchStatus = status
        }
        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.sendMeasureSwitchStatus(device.id, measureSwitchInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "sendMeasureSwitchStatus errorCode:${resultBean?.errorCode}")
        // Same success rule as the other sends: only errorCode 100000 counts, and a missing device
        // gives false.
        return resultBean?.errorCode == 100000


    }

    /**
     * Both limits are sent together in one RiskLimitInfo; the result follows the same 100000
     * success rule.
     */
    suspend fun sendRiskUpperLimit(rateMiddleRiskUpperLimit: Float, rateHighRiskUpperLimit: Float): Boolean {
        val device = BpCalibRepository.findConnectedDevice()
        val limitInfo = RiskLimitInfo().apply {
            this.rateMiddleRiskUpperLimit = rateMiddleRiskUpperLimit
            this.rateHighRiskUpperLimit = rateHighRiskUpperLimit
        }
        val resultBean = if (device != null && device.connected) {
            withContext(Dispatchers.IO) {
                BpCalibRepository.sendRiskUpperLimit(device.id, limitInfo)
            }
        } else null
        logInfo("DeviceServiceManager", "sendRiskUpperLimit errorCode:${resultBean?.errorCode}")

        return resultBean?.errorCode == 100000
    }


}
