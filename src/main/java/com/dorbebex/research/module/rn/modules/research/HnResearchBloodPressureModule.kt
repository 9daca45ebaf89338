/*
 * Bridges a blood-pressure algorithm library and local and health-platform data to React Native
 * JavaScript through promise-based methods. The calibration flow runs in a fixed order:
 * initCalibrationTool closes and then initialises the native calibrator, inputBpData feeds it
 * decoded raw sensor data, and getCalibrationParam fine-tunes it with reference SBP/DBP values and
 * returns the parameters Base64-encoded. clearCalibrationTool and invalidate close that native
 * session. getBpTrendAlg builds a day record from the local database, runs the trend algorithm on
 * it and, for a non-dipping result, writes a flag for the following day. getNonMedicationData runs
 * local and health data store queries concurrently and folds them into one summary map; most
 * bridge methods do their work in a fresh IO coroutine scope.
 */
package com.dorbebex.research.module.rn.modules.research

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.hihonor.mcs.fitness.health.HealthKit
import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.health.data.SampleRecord
import com.hihonor.mcs.fitness.health.datastore.QueryRequest
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.algorithm.bloodpressure.BPAlgRet
import com.dorbebex.research.algorithm.bloodpressure.BpCaliAlgReturn
import com.dorbebex.research.algorithm.bloodpressure.BpJni
import com.dorbebex.research.algorithm.bloodpressure.BpTesterInfo
import com.dorbebex.research.algorithm.bloodpressure.BpTrendAlgResult
import com.dorbebex.research.algorithm.bloodpressure.BpTrendAlgReturn
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgCaliParam
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpScreenDayRecord
import com.dorbebex.research.algorithm.bloodpressure.bean.BpTrendBean
import com.dorbebex.research.deviceservice.protocol.BpCalibRawData
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import com.squareup.moshi.Types
import java.util.Base64
import java.util.Calendar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.BpRawDataConverter
import unnamed.HealthDeviceProxy
import unnamed.HealthSamplesFailureListener
import unnamed.HnJsonUtil
import unnamed.McsHelper
import unnamed.QueryFailureListener
import unnamed.QueryRecordSuccessListener
import unnamed.QuerySuccessListener
import unnamed.TimeUtil

/**
 * Holds no mutable fields of its own, so calibration state lives only in the native BpJni side and
 * is shared by every bridge call.
 */
class HnResearchBloodPressureModule(val reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule() {

    companion object {
        const val TAG = "HnResearchBloodPressureModule_TAG"
        /**
         * Package whose manifest meta-data getNonMedicationStatus reads.
         */
        const val HEALTH_PACKAGE = "com.hihonor.health"
    }

    /**
     * React Native registers the module under this name, so JavaScript must use exactly this
     * string.
     */
    override fun getName(): String {
        return "HnResearchBloodPressureModule"
    }

    /**
     * Each call starts its own IO scope that is not tied to the module lifecycle; an algorithm
     * failure still resolves the promise with status "error", and only a thrown exception rejects
     * it.
     */
    @ReactMethod
    fun getBpTrendAlg(startTime: String, promise: Promise) {
        AppLogger.logInfo(TAG, "getBpTrendAlg，$startTime")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 1. 获取当天血压数据
                val record = getDayBpRecordFromDB(startTime)

                // 2. 执行算法
                val result = BpJni.GetBpTrendAlg(record)

                AppLogger.logInfo(TAG, "getBpTrendAlg, ret = $result")

                // 3. 根据结果类型处理
                when (result) {
                    is BpTrendAlgReturn -> {
                        // 算法执行失败
                        val errorMap = Arguments.createMap().apply {
                            putString("status", "error")
                            putInt("errorCode", result.code)
                        }
                        promise.resolve(errorMap)
                    }

                    is BpTrendAlgResult -> {
                        // 算法执行成功，需要处理自定义结果
                        val successMap = Arguments.createMap().apply {
                            putString("status", "success")
                            putInt("resultCode", result.code)
                        }

                        // The promise resolves before the database write, so JavaScript does not
                        // wait for saveNonDippingRecord.
                        promise.resolve(successMap)
                        // 非杓型结果需写入数据库
                        if (result == BpTrendAlgResult.BP_TREND_ALG_RES_NON_DIPPING) {
                            // Runs in a separate scope outside the surrounding try, so a failure
                            // while saving cannot turn an already resolved call into a rejection.
                            CoroutineScope(Dispatchers.IO).launch {
                                saveNonDippingRecord(startTime)
                            }
                        }
                    }

                    else -> {
                        AppLogger.logError(TAG, "Unknown result type")
                    }
                }

            } catch (e: Exception) {
                AppLogger.logErrorWithCause(TAG, "getBpTrendAlg error", e)
                // Rejects with the fixed code BP_TREND_ERROR and the exception message, which may
                // be null.
                promise.reject("BP_TREND_ERROR", e.message)
            }
        }
    }

    /**
     * Fire-and-forget: JavaScript gets no result, and the native return value is only logged.
     */
    @ReactMethod
    fun clearCalibrationTool() {
        val result = BpJni.CaliCloseApp()
        AppLogger.logInfo(TAG, "clearCalibrationTool, ret = $result")
    }

    /**
     * sbp and dbp are reference readings for fine-tuning; the promise resolves with null on
     * algorithm failure, otherwise with the library version and the encoded parameters.
     */
    @ReactMethod
    fun getCalibrationParam(sbp: Int, dbp: Int, promise: Promise) {
        AppLogger.logInfo(TAG, "getCalibrationParam")
        AppLogger.logSimple(TAG, "input data = [$sbp, $dbp]")
        AppLogger.logDetail(TAG, "input data = [$sbp, $dbp]")
        CoroutineScope(Dispatchers.IO).launch {
            // A fresh parameter holder is passed to the native call on every request, and
            // caliParams is read from it afterwards.
            val caliParam = BpAlgCaliParam()

            val startTime = System.currentTimeMillis()
            val ret = BpJni.CaliFinetuneApp(caliParam, sbp, dbp)
            AppLogger.logInfo(TAG, "getCalibrationParam, cost time = ${System.currentTimeMillis() - startTime}, " +
                    "ret = $ret, data size = ${caliParam.caliParams.size}")
            AppLogger.logWarn(TAG, "data = ${caliParam.caliParams.contentToString()}")

            // Failure is reported by resolving null, not by rejecting, so the caller must check
            // for null.
            if (ret != BPAlgRet.SUCCESS) {
                AppLogger.logError(TAG, "getCalibrationParam error")
                promise.resolve(null)
            } else {
                var encodedString = ""
                try {
                    AppLogger.logDetail(TAG, "getCalibrationParam succcess, caliParam = " +
                            "${toJson(caliParam.caliParams, FloatArray::class.java)}")
                    // 将 float 数组转换为字节数组（每个 float 4 字节）
                    val byteBuffer = java.nio.ByteBuffer
                        .allocate(caliParam.caliParams.size * 4)
                    // ByteBuffer writes big-endian by default, so each float becomes 4 bytes: 3
                    // floats give a 12-byte array.
                    for (param in caliParam.caliParams) {
                        byteBuffer.putFloat(param)
                    }
                    val shortArray = byteBuffer.array()

                    val encoder = Base64.getEncoder()
                    // Base64 turns every 3 bytes into 4 characters, so the 12-byte example becomes
                    // a 16-character string.
                    encodedString = encoder.encodeToString(shortArray)
                    AppLogger.logDetail(TAG, "getCalibrationParam succcess, calibData pstring = $encodedString")
                    AppLogger.logInfo(TAG, "getCalibrationParam, calibData length = ${encodedString.length}")
                } catch (e: Exception) {
                    // The exception is only logged; the map is still resolved, with param holding
                    // whatever encodedString had when conversion failed.
                    AppLogger.logError(TAG, "getCalibrationParam, convert calib data error")
                    AppLogger.logException(TAG, e)
                }

                // A one-element array serves as the output slot for GetVersion, and element 0 is
                // read back.
                val version = IntArray(1)
                BpJni.GetVersion(version)
                val retMap = Arguments.createMap().apply {
                    putInt("version", version[0])
                    putString("param", encodedString)
                }
                promise.resolve(retMap)
            }
        }
    }

    /**
     * data is a JSON string of BpCalibRawData; the promise resolves with the native state code, or
     * with null when parsing or buffer building fails.
     */
    @ReactMethod
    fun inputBpData(data: String, promise: Promise) {
        AppLogger.logInfo(TAG, "inputBpData, data = $data")
        CoroutineScope(Dispatchers.IO).launch {
            var state: BpCaliAlgReturn? = null
            val startTime = System.currentTimeMillis()
            // fromJson swallows parse errors and returns null, which flows into buildRawDataBuffer
            // as a null input.
            val bpCalibRawData: BpCalibRawData? = fromJson(data, BpCalibRawData::class.java)
            AppLogger.logDetail(TAG, "inputBpData  bpCalibRawData= $bpCalibRawData")
            val dataBuffer = buildRawDataBuffer(bpCalibRawData)
            AppLogger.logDetail(TAG, "inputBpData  dataBuffer = $dataBuffer")
            // With no buffer the native call is skipped and state stays null, so the promise
            // resolves null.
            state = dataBuffer?.let {
                BpJni.CaliDataTransferApp(it)
            }
            val cost = System.currentTimeMillis() - startTime
            AppLogger.logInfo(TAG, "inputBpData, state = $state, cost time = $cost")
            promise.resolve(state?.code)
        }
    }

    /**
     * calibInfo must carry integer age, gender, height and weight keys; any earlier session is
     * closed before a new one is initialised.
     */
    @ReactMethod
    fun initCalibrationTool(calibInfo: ReadableMap, promise: Promise) {
        AppLogger.logInfo(TAG, "initCalibrationTool")
        AppLogger.logSimple(TAG, "calibInfo = ${mapToJson(calibInfo.toHashMap())}")
        CoroutineScope(Dispatchers.IO).launch {
            // Closing first makes repeated init calls start from a closed native state rather than
            // stacking sessions.
            val closeRet = BpJni.CaliCloseApp()
            AppLogger.logInfo(TAG, "initCalibrationTool, CaliCloseApp ret = $closeRet")
            val age = calibInfo.getInt("age")
            val gender = calibInfo.getInt("gender")
            val height = calibInfo.getInt("height")
            val weight = calibInfo.getInt("weight")
            // The constructor order is weight, height, age, gender, which differs from the order
            // the values are read in.
            val testerInfo = BpTesterInfo(weight, height, age, gender)
            val startTime = System.currentTimeMillis()
            val ret = BpJni.CaliInitApp(true, testerInfo)
            val cost = System.currentTimeMillis() - startTime
            AppLogger.logInfo(TAG, "initCalibrationTool finish, cost time = $cost, ret = $ret")
            // Resolves the native return code, or null when the call returns null.
            promise.resolve(ret?.code)
        }

    }

    /**
     * Runs synchronously on the calling thread and reads the meta-data value from the installed
     * package's manifest.
     */
    @ReactMethod
    fun getNonMedicationStatus(promise: Promise) {
        var nonmedicalintervention: String? = null
        try {
            // A missing package throws NameNotFoundException, and null metaData throws on
            // getString; both are caught, leaving the value null.
            val info: ApplicationInfo = AppContextHolder.getContext().packageManager.getApplicationInfo(
                HEALTH_PACKAGE,
                PackageManager.GET_META_DATA
            )
            nonmedicalintervention = info.metaData.getString("com.hihonor.health.bloodpress.nonmedintervention")
        } catch (e: Exception) {
            AppLogger.logError(TAG, "getNonMedicationStatus error exception=$e")
        }
        AppLogger.logInfo(TAG, "getNonMedicationStatus $nonmedicalintervention")
        val ret = Arguments.createMap().apply {
            // status is true only when the meta-data string exists and is non-empty.
            putBoolean("status", nonmedicalintervention?.isNotEmpty() == true)
        }
        promise.resolve(ret)
    }

    /**
     * 获取非药物干预页面所需的所有数据
     * 使用协程并发执行所有查询任务
     */
    @ReactMethod
    fun getNonMedicationData(startTime: String, promise: Promise) {
        // A failure in any async child cancels the parent launch and reaches this handler, so one
        // failed query rejects the whole call instead of returning partial data.
        val executor = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            AppLogger.logErrorWithCause(TAG, "getNonMedicationData error", e)
            promise.reject("NON_MEDICATION_ERROR", e.message)
        })

        executor.launch {
            // 使用async并发执行所有查询
            val bloodData = async { queryNormalBpList(startTime) }
            // Each health query covers startTime up to 86,399,000 ms later, via getQueryRequest,
            // while the blood pressure list uses a TimeUtil day start in seconds.
            val stepData = async { querySampleData(getQueryRequest(212, startTime)) }
            val pressureData = async { querySampleData(getQueryRequest(5, startTime)) }
            val exerciseList = async { querySampleData(getQueryRequest(208, startTime)) }
            val sleepData = async { querySampleRecord(getQueryRequest(3, startTime)) }

            // 等待所有任务完成并获取结果
            val bloodDataList = bloodData.await()
            // The awaits only collect results; all five queries are already running concurrently.
            val stepDataList = stepData.await()
            val pressureDataList = pressureData.await()
            val exerciseDataList = exerciseList.await()
            val sleepDataList = sleepData.await()

            // 计算运动强度数据
            var strengthData = 0
            // Only the last sample of the list is used; missing duration fields count as 0.
            exerciseDataList.lastOrNull()?.let { sample ->
                val walkDuration = sample.getInteger("walkDuration") ?: 0
                val runDuration = sample.getInteger("runDuration") ?: 0
                val climbDuration = sample.getInteger("climbDuration") ?: 0
                val rideDuration = sample.getInteger("rideDuration") ?: 0
                val swimDuration = sample.getInteger("swimDuration") ?: 0
                val unknownDuration = sample.getInteger("unknownDuration") ?: 0

                // Example: walk 1800 plus run 1200 with the rest 0 sums to 3000, which becomes 50
                // after the division by 60 below.
                strengthData = walkDuration + runDuration + climbDuration +
                        rideDuration + swimDuration + unknownDuration
            }

            // 计算睡眠数据
            var timeData = 0
            // Only the last sleep record contributes, and its total is deep plus light plus REM
            // summaries.
            sleepDataList.lastOrNull()?.let { record ->
                val deepSleep = record.getIntegerSummary("deepSleep") ?: 0
                val lightSleep = record.getIntegerSummary("lightSleep") ?: 0
                val remSleep = record.getIntegerSummary("remSleep") ?: 0
                timeData = deepSleep + lightSleep + remSleep
            }

            // 计算血压数据
            val count = bloodDataList?.count {
                // Counts entities whose measureType equals 0; a null list makes count null, and it
                // is reported as 0 below.
                try {
                    it.measureType == 0
                } catch (e: Exception) {
                    AppLogger.logDetailWithCause(TAG, "Parse blood pressure extend values failed", e)
                    false
                }
            }

            // 准备返回结果
            val result = Arguments.createMap().apply {
                putInt("bloodData", count ?: 0)
                // hourData is the sumValue of the last step sample only, not a sum over the day.
                putInt("hourData", stepDataList.lastOrNull()?.getInteger("sumValue") ?: 0)
                putInt("pressureData", pressureDataList.lastOrNull()?.getInteger("score") ?: 0)
                // Integer division truncates: 3599 gives 59.
                putInt("strengthData", strengthData / 60) // 转换为分钟
                putInt("sleepData", timeData)
            }

            promise.resolve(result)
        }
    }

    /**
     * 查询正常血压数据
     */
    private suspend fun queryNormalBpList(startTime: String): List<NormalBloodPressureEntity>? {
        // Returns null when no database instance exists, and the caller counts that as 0.
        val db = ResearchDataBase.getInstance() ?: return null
        val dao = db.getNormalBPDao()

        // The range spans 86,400 seconds from the day start that TimeUtil computes from the
        // millisecond startTime.
        val dayStart = TimeUtil.startOfDayInSeconds(startTime.toLong())
        val dayEnd = dayStart + 24 * 3600
        return dao.getEntitiesInRange(dayStart, dayEnd)
    }

    /**
     * 创建查询请求
     */
    fun getQueryRequest(type: Int, startTime: String): QueryRequest {
        // startTime is used as-is, without rounding to midnight: 1,000,000 gives an end of
        // 87,399,000.
        val dayStart = startTime.toLong()
        val dayEnd = startTime.toLong() + 86399000L
        val queryRequest = QueryRequest(type, dayStart, dayEnd)
        // The request asks for the first page, token "0", with at most 100 items.
        queryRequest.setOrderBy(1)
        queryRequest.setPageSize(100)
        queryRequest.setPageToken("0")
        return queryRequest
    }

    /**
     * 查询样本数据（协程写法）
     */
    private suspend fun querySampleData(queryRequest: QueryRequest): List<SampleData> {
        // The listeners get the continuation, and the coroutine stays suspended until one of them
        // resumes it with data or an error.
        return suspendCancellableCoroutine { continuation ->
            val dataStoreClient = HealthKit.getDataStoreClient(AppContextHolder.getContext())
            val signInAccount = McsHelper.createSignInAccount()

            val task = dataStoreClient.querySampleData(signInAccount, queryRequest)
            task.addOnSuccessListener(QuerySuccessListener(queryRequest, continuation))
                .addOnFailureListener(QueryFailureListener(continuation))
        }
    }

    /**
     * 查询样本记录（协程写法）
     */
    private suspend fun querySampleRecord(queryRequest: QueryRequest): List<SampleRecord> {
        // Same suspend bridge as querySampleData, but for sample records with record-specific
        // listeners.
        return suspendCancellableCoroutine { continuation ->
            val dataStoreClient = HealthKit.getDataStoreClient(AppContextHolder.getContext())
            val signInAccount = McsHelper.createSignInAccount()

            val task = dataStoreClient.querySampleRecord(signInAccount, queryRequest)
            task.addOnSuccessListener(QueryRecordSuccessListener(queryRequest, continuation))
                .addOnFailureListener(HealthSamplesFailureListener(continuation))
        }
    }

    /**
     * Builds the trend algorithm input from local-database entries for the calendar day that
     * contains startTime.
     */
    suspend fun getDayBpRecordFromDB(startTime: String): BpScreenDayRecord = withContext(Dispatchers.IO) {
        val recordList = ArrayList<BpTrendBean>()

        val cal = Calendar.getInstance().apply {
            // Uses the device's default time zone, so a startTime anywhere in a day maps to
            // 00:00:00.000 local time of that day.
            timeInMillis = startTime.toLong() // ms
            // 当天起点 00:00:00.000
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val startSec = cal.timeInMillis / 1000     // 当天 00:00:00
        val endSec = startSec + 24 * 60 * 60       // + 24h（即第二天 00:00:00）
        // 查询范围整体偏移 8 小时
        val offset = 8 * 3600

        // Both bounds move 8 hours later: a day starting at 1,700,000,000 s queries from
        // 1,700,028,800 to 1,700,115,200.
        val dbList =
            ResearchDataBase.getInstance()?.getNormalBPDao()?.getEntitiesInRange(startSec + offset, endSec + offset)

        // Null database fields become 0 before narrowing; toUShort and toByte keep only the low
        // bits of larger values.
        dbList?.forEach { db ->
            val bean = BpTrendBean(
                timestamp = db.startTime.toInt().toUInt(),
                sbp = (db.highPressure ?: 0).toUShort(),
                dbp = (db.lowPressure ?: 0).toUShort(),
                sbpCali = (db.calibrationHighPressure ?: 0).toUShort(),
                dbpCali = (db.calibrationLowPressure ?: 0).toUShort(),
                avgHr = (db.pulse ?: 0).toUShort(),
                confidence = (db.planType ?: 0).toByte(),
                temprature = 0.toByte(),
                testType = (db.measureType ?: 0).toUByte(),
                caliState = (db.calibrationState ?: 0).toUByte(),
                isSleep = if (db.scene == 5) {
                    // Only scene 5 marks a record as asleep; every other scene, including null,
                    // gives 0.
                    1u
                } else {
                    0u
                },
                reserve1 = 0.0F,
                reserve2 = 0.toByte()
            )
            recordList.add(bean)
        }

        AppLogger.logInfo(TAG, "getDayBpRecordFromDB, recordList = ${recordList.size}")
        // toUByte keeps the low 8 bits, so 300 records report a count of 44 while the list still
        // holds 300.
        return@withContext BpScreenDayRecord(recordList, recordList.size.toUByte())
    }

    /**
     * Marks the day after startTime in the expand table, using the current device id and the
     * account device id, with empty strings when either is absent.
     */
    private suspend fun saveNonDippingRecord(startTime: String) {
        val deviceId = HealthDeviceProxy.getCurrentDevice()?.id

        // Reads the current value of the account state once; a null model yields an empty
        // head-unit id.
        val accountModel = HnAccountManager.accountModel.value
        val headUnitDeviceId = accountModel?.deviceId

        AppLogger.logInfo(TAG, "getBpTrendAlg up, time:$startTime")
        // Example: any startTime on a day whose local midnight is 1,700,000,000 s passes
        // 1,700,086,400.
        ResearchDataBase.getInstance()?.getHnDayExpandDao()?.updateRiskAndBlood(
            // 次日 00:00:00（秒）
            Calendar.getInstance().apply {
                timeInMillis = startTime.toLong()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis / 1000 + 24 * 60 * 60,
            deviceId ?: "", headUnitDeviceId ?: "", 1, 0
        )
    }

    /**
     * Returns a buffer built from the first entry whose ACC, PPG and ECG strings all decode; a
     * failed entry is logged and the next one is tried, and null is returned when none succeed or
     * the input is null.
     */
    private fun buildRawDataBuffer(bpCalibRawData: BpCalibRawData?): BpAlgRawDataBuffer? {
        val dataList = bpCalibRawData?.dataList
        dataList?.forEach {
            // 将 Base64 字符串解码为真实的字节数组
            try {
                // accData
                val accRealBytes = Base64.getDecoder().decode(it.accData.orEmpty().toByteArray())
                // Logs the full decoded byte array as JSON, which can be long for large samples.
                AppLogger.logWarn("BpCalibDataConvertUtil",
                    "checkCalibState accRealBytes:${toJson(accRealBytes, ByteArray::class.java)}")
                AppLogger.logInfo("BpCalibDataConvertUtil", "checkCalibState accRealBytesLen: ${accRealBytes.size}")
                // A missing timestamp defaults to 0; a null data string decodes to an empty array.
                val accRawData = BpRawDataConverter.toAccRawData(it.accDataTime ?: 0L, accRealBytes)

                // ppgData
                val ppgRealBytes =
                    Base64.getDecoder().decode(it.ppgData.orEmpty().toByteArray())
                AppLogger.logWarn("BpCalibDataConvertUtil",
                    "checkCalibState ppgRealBytes:${toJson(ppgRealBytes, ByteArray::class.java)}")
                AppLogger.logInfo("BpCalibDataConvertUtil", "checkCalibState ppgRealBytesLen: ${ppgRealBytes.size}")
                val ppgRawData = BpRawDataConverter.toPpgRawData(it.ppgDataTime ?: 0L, ppgRealBytes)

                // ecgData
                val ecgRealBytes =
                    Base64.getDecoder().decode(it.ecgData.orEmpty().toByteArray())
                AppLogger.logWarn("BpCalibDataConvertUtil",
                    "checkCalibState ecgRealBytes:${toJson(ecgRealBytes, ByteArray::class.java)}")
                AppLogger.logInfo("BpCalibDataConvertUtil", "checkCalibState ecgRealBytesLen: ${ecgRealBytes.size}")
                val ecgRawData =
                    BpRawDataConverter.toEcgRawData(it.ecgDataTime ?: 0L, ecgRealBytes)
                // Returning here leaves the loop, so any later entries are ignored.
                return BpAlgRawDataBuffer(ppgRawData, accRawData, ecgRawData)
            } catch (e: IllegalArgumentException) {
                // Base64 decoding throws IllegalArgumentException on malformed input; only that
                // type is caught here.
                AppLogger.logError("BpCalibDataConvertUtil", "Base64 decoding error: ${e.message}")
            }
        }
        AppLogger.logDetail("BpCalibDataConvertUtil", "getBpAlgRawDataBuffer error, bpCalibRawData is null")
        // Reached for a null input, an empty list, or when every entry failed to decode.
        return null
    }

    /**
     * Serialises through the shared Moshi instance and returns null on any error, so callers only
     * log the result.
     */
    private fun <T> toJson(value: T, clazz: Class<T>): String? {
        return try {
            HnJsonUtil.moshi.adapter(clazz).toJson(value)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", "toJson Exception:" + AppLogger.stackTraceOf(e) + " " + clazz)
            null
        }
    }

    /**
     * A null map returns null; otherwise it serialises as a Map of String to Any using a
     * parameterized Moshi type.
     */
    private fun mapToJson(map: Map<String, Any?>?): String? {
        if (map == null) {
            AppLogger.logError("HnJsonUtil", "mapToJson map empty data :$map")
            return null
        }
        return try {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            HnJsonUtil.moshi.adapter<Map<String, Any?>>(type).toJson(map)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", "mapToJson map:$map Exception:${e.message}")
            null
        }
    }

    /**
     * Logs the raw JSON and the message and returns null on failure, so callers never see the
     * exception.
     */
    private fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            HnJsonUtil.moshi.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", "fromJson json:$json")
            AppLogger.logError("HnJsonUtil", "fromJson Exception:${e.message}")
            null
        }
    }

    /**
     * Closes the native calibration session when React Native tears the module down, before the
     * base cleanup.
     */
    override fun invalidate() {
        AppLogger.logInfo(TAG, "invalidate")
        BpJni.CaliCloseApp()
        super.invalidate()
    }
}
