/*
 * Runs as a WorkManager coroutine worker that pulls blood pressure readings and daily risk records
 * from the cloud, stores them locally, then stores a day-by-day risk history read from the device
 * service. Each cloud query resumes from the latest cloud start time already stored in its own
 * table. Only records whose user id matches the signed-in account are kept, and they are marked as
 * cloud rows. Both cloud responses must arrive before anything is written, and a missing one ends
 * the run as a failure. In a demo build the run skips all fetching and writing and succeeds at
 * once; otherwise a successful run calls throttle and enqueues a BPDataUploadWorker.
 */
package com.dorbebex.research.library.data.bloodPressure

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileInfo
import com.dorbebex.research.library.data.net.bean.DayMetaDataResp
import com.dorbebex.research.library.data.net.bean.MetaDataResp
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.HnDayExpandEntity
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.BpCalibRepository
import unnamed.DemoEnvUtil
import unnamed.DeviceServiceManager
import unnamed.fetchProjectList
import unnamed.getAccountModel
import unnamed.JsonHolder
import unnamed.MetadataPusher
import unnamed.ProjectListFetcher
import unnamed.getAccountModelUserId
import unnamed.throttle

/**
 * WorkManager constructs the worker, and all work happens in doWork, which CoroutineWorker runs on
 * Dispatchers.Default. Only the two network fetches are moved to IO explicitly.
 */
class BPDataDownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    val startDate = LocalDate.of(2025, 7, 14)

    /*
    1. 最后一条云端的数据时间
    2. 拉取云端日风险和云端每次测量血压
    3. 拉取设备上的数据
     */

    companion object {
        const val TAG = "BPDataDownloadWorker"
    }

    /**
     * Passed as the limit to both cloud queries, and each query is made once per run.
     */
    private val PULL_LIMIT = 1000
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still create a single
     * MetadataPusher.
     */
    private val mRepository: MetadataPusher by lazy {
        MetadataPusher()
    }
    val dbData1 = (0 until 500).map { i ->
        val time = startDate.atTime(0, 0).plusMinutes(i * 45L)
        val timestamp = time.toEpochSecond(ZoneOffset.UTC)

        val isNight = time.hour in 22..23 || time.hour in 0..5
        val deviceId = "device_${i + 1}"

        val entity = NormalBloodPressureEntity(
            timestamp,
            deviceId,
            0,
            Random.nextInt(110, 140),
            Random.nextInt(70, 90),
            Random.nextInt(60, 100),
            1,
            1,
            0,
            0,
            i % 2 == 0,
            1,
            0,
            0
        )
        entity
    }

    override suspend fun doWork(): Result {
        AppLogger.logInfo(TAG, "$Companion doWork start!---------------------------->")
        try {
            // Falls back to 0 when the database, the DAO or a stored cloud row is missing, so the
            // first run queries from the start.
            val lastTime = ResearchDataBase.getInstance()?.getNormalBPDao()?.getLatestCloudStartTime() ?: 0L
            val isDemo = DemoEnvUtil.isDemoVersion()
            // The demo path still calls throttle with the stored cursor but writes nothing and
            // enqueues no upload.
            if (isDemo) {
                AppLogger.logInfo(TAG, "demo, ignore BPDataDownloadWorker")
                val currentTimeMillis = System.currentTimeMillis()
                throttle(lastTime, currentTimeMillis)
                return Result.success()
            }

            // This is a separate cursor for the day-level table, so readings and daily risks
            // advance independently.
            val lastDayTime = ResearchDataBase.getInstance()?.getHnDayExpandDao()?.getLatestCloudStartTime() ?: 0L
            AppLogger.logInfo(
                TAG,
                "$Companion doWork start!----------------------------> lastTime = $lastTime , lastDayTime = $lastDayTime"
            )

            // 触发仓库的延迟初始化
            mRepository
            // The cast to a nullable type passes null through, but a non-null result of another
            // type throws; the outer catch turns that into a failure.
            val result = withContext(Dispatchers.IO) {
                fetchProjectList(
                    "00000000000001891426508183048192",
                    lastTime,
                    "metadata_sample_normal_blood",
                    PULL_LIMIT
                ) as MetaDataResp?
            }
            // This runs only after the first fetch finishes, because each withContext suspends
            // until its block completes.
            val dayResult = withContext(Dispatchers.IO) {
                ProjectListFetcher(
                    PULL_LIMIT,
                    lastDayTime,
                    "00000000000001891426508183048192",
                    "metadata_blood_date_data"
                ).fetch() as DayMetaDataResp?
            }

            AppLogger.logInfo(TAG, " doWork start: ${result} , dayResult: ${dayResult}")

            // 结果判空并转换
            if (result == null || dayResult == null) {
                AppLogger.logInfo( 
                    TAG,
                    "download bp cloud data  error, start pull device data"
                )

                throttle(lastTime, System.currentTimeMillis());

                return Result.failure()
            }

            if (!result.metadataList.isNullOrEmpty()) {

                val bloods = ArrayList<NormalBloodPressureEntity>()

                result.metadataList?.forEach {
                    // Records for any other user id are dropped, so a response containing only
                    // other users leads to an empty insert.
                    if (it.userId == HnAccountManager.getAccountModelUserId()) {
                        // 这里也可以外部封装
                        bloods.add(
                            NormalBloodPressureEntity().also { entity ->

                                entity.isCloud = 1
                                // startTime is copied as received, so a later run's cursor depends
                                // on what these rows store.
                                entity.startTime = it.startTime
                                // Only the first device id is kept; a null or empty list stores
                                // an empty string.
                                entity.deviceId = it.deviceId?.firstOrNull()?.toString() ?: ""
                                entity.measureType = it.data.measureType
                                entity.highPressure = it.data.highPressure
                                entity.lowPressure = it.data.lowPressure
                                entity.pulse = it.data.pulse
                                entity.activity = it.data.activity
                                entity.symptom = it.data.symptom
                                entity.resultType = it.data.resultType
                                entity.planType = it.data.planType
                                entity.hasECG = it.data.hasECG

                                entity.calibrationState = it.data.calibrationState
                                entity.scene = it.data.scene
                                entity.calibrationHighPressure =
                                    it.data.calibrationHighPressure
                                entity.calibrationLowPressure =
                                    it.data.calibrationLowPressure
                            }
                        )
                    }
                }

                AppLogger.logInfo(TAG, "download bp cloud data  $result ")

                // If the database instance is null, the safe calls skip the insert silently and
                // the run still succeeds.
                ResearchDataBase.getInstance()?.getNormalBPDao()?.insertAndReturnIds(bloods)
            }

            if (!dayResult.metadataList.isNullOrEmpty()) {

                val dayBloods = ArrayList<HnDayExpandEntity>()

                dayResult.metadataList?.forEach {

                    if (it.userId == HnAccountManager.getAccountModelUserId()) {
                        // 这里也可以外部封装
                        dayBloods.add(
                            HnDayExpandEntity().also { entity ->
                                entity.isCloud = 1
                                entity.userId = it.userId
                                entity.startTime = it.startTime
                                // As with readings, only the first device id is kept, and a null
                                // or empty list stores an empty string.
                                entity.deviceId = it.deviceId?.firstOrNull()?.toString() ?: ""

                                entity.riskRes = it.data.riskRes
                                entity.bloodUp = it.data.bloodUp
                            }
                        )
                    }
                }

                AppLogger.logInfo(TAG, "download bp cloud data  $result ")

                ResearchDataBase.getInstance()?.getHnDayExpandDao()?.insertDayExpands(dayBloods)
            }

            // This block runs in its own scope, so doWork does not wait for it. It goes on to
            // throttle, enqueue the upload and return while this block may still be running.
            CoroutineScope(Dispatchers.IO).launch {

                // 存储日风险
                val timeMillis: Long = System.currentTimeMillis() / 1000

                val data = DeviceServiceManager.queryBpRiskProfile(timeMillis.toInt())
                // 经 JSON 序列化再反序列化得到风险信息
                val bloodPressureReport = try {
                    // If either conversion throws, the value becomes null and riskProfileType is
                    // null below, so an empty list is inserted.
                    JsonHolder.jsonFactory.adapter(BpRiskProfileInfo::class.java).toJson(data)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", "toJson Exception:${e.message} ${BpRiskProfileInfo::class.java}")
                    null
                }
                val fromJson = try {
                    JsonHolder.jsonFactory.adapter(BpRiskProfileInfo::class.java).fromJson(bloodPressureReport)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", "fromJson json:$bloodPressureReport")
                    AppLogger.logDebug("HnJsonUtil", "fromJson Exception:${e.message}")
                    null
                }

                // Midnight is taken in the device's default time zone, not UTC.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // 当天起始时间戳（毫秒）
                val todayStartMillis = calendar.timeInMillis
                // 当天起始时间戳（秒，Long 类型）
                val todayStartTimestamp: Long = todayStartMillis / 1000

                val bloodPressureTenDays = ArrayList<HnDayExpandEntity>()

                val connectedDevice = BpCalibRepository.getConnectedDevice()
                // The value stored as the row's user id comes from the connected device's id, and
                // the stored device id comes from the account model; either one falls back to an
                // empty string when null.
                var userId =
                    connectedDevice?.id
                var deviceId =
                    HnAccountManager.getAccountModel().value?.deviceId
                val riskProfileType = fromJson?.riskProfileType

                if (riskProfileType != null) {

                    // The list is reversed so that its last code lands at index 0, which is today.
                    // For codes [a, b, c], c gets todayStartTimestamp, b gets todayStartTimestamp
                    // − 86400 and a gets todayStartTimestamp − 172800.
                    val riskList = riskProfileType.toList().map { it.code }.reversed()

                    riskList.forEachIndexed { index, risk ->
                        val date = todayStartTimestamp - (index * 24 * 60 * 60) // 每天减一天的秒数
                        bloodPressureTenDays.add(
                            HnDayExpandEntity(
                                date,
                                userId ?: "",
                                deviceId ?: "",
                                risk
                            )
                        )
                    }
                }

                ResearchDataBase.getInstance()?.getHnDayExpandDao()?.insertDayExpands(bloodPressureTenDays)
            }

            AppLogger.logInfo(TAG, "$Companion doWork end!---------------------------->")
            // This is reached only after both cloud inserts, never on the null-response path above
            // it.
            throttle(lastTime, System.currentTimeMillis());

            // The upload worker is chained only from this success path, so demo runs, null
            // responses and exceptions never enqueue it.
            val uploadWorkRequest = OneTimeWorkRequestBuilder<BPDataUploadWorker>().build()
            WorkManager.getInstance(AppContextHolder.getContext()).enqueue(uploadWorkRequest)

            return Result.success()
        } catch (e: Exception) {
            // Any exception thrown in the main body, including a failed cast or a DAO error, is
            // logged here and the run ends with Result.failure(), which WorkManager does not
            // retry.
            AppLogger.logDebug(TAG, "doWork failed: ${e.message}", e)
        }

        return Result.failure()
    }
}
