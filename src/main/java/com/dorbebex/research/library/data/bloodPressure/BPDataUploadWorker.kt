/*
 * Runs as a WorkManager coroutine job that reads blood pressure records not yet marked as uploaded
 * from two local tables and pushes them to a metadata service. doWork loads normal readings and
 * day-expand records and hands each list to its own upload method. Each upload method splits its
 * list into batches of at most 100 and wraps every record in a MetaDataReqBean that carries a dcId
 * from getToken. It then sends the batch through the lazily created MetadataPusher and, on
 * success, marks that batch's records as in the cloud through the matching DAO. getToken caches
 * one id per device in instance fields, and a companion flag makes an overlapping doWork return
 * failure.
 */
package com.dorbebex.research.library.data.bloodPressure

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorbebex.research.library.data.net.bean.AppInfo
import com.dorbebex.research.library.data.net.bean.DayExpendBPBean
import com.dorbebex.research.library.data.net.bean.DeviceInfo
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.net.bean.MetaDataReq
import com.dorbebex.research.library.data.net.bean.MetaDataReqBean
import com.dorbebex.research.library.data.net.bean.NormalBPBean
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.HnDayExpandEntity
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DemoEnvUtil
import unnamed.MetadataPusher

class BPDataUploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "BPDataUploadWorker"
        /**
         * Shared by all instances of the worker in the process; it is set at the start of doWork
         * and cleared in its finally block, so a run that finds it set returns failure instead of
         * uploading.
         */
        private var isRunning = false
    }

    /**
     * Created on first use by calling RepositoryFactory, which returns a new MetadataPusher.
     */
    private val mRepository: MetadataPusher by lazy(RepositoryFactory)
    /**
     * dataType tag set on every normal reading item; day-expand items use
     * METADATA_SAMPLE_DAY_EXPAND instead.
     */
    private val METADATA_SAMPLE_NORMAL_BLOOD: String = "metadata_sample_normal_blood"
    private val METADATA_SAMPLE_DAY_EXPAND: String = "metadata_blood_date_data"
    private val METADATA_STAT_DYNAMIC_BLOOD: String = "metadata_stat_dynamic_blood"
    private val collector : String = "dc"
    /**
     * Sent as collectorSummarize, and collector as collectorName, in every GetDcIdReq built by
     * getToken.
     */
    private var reportType : String = "Third_App"
    /**
     * Cache for getToken: dcId holds the id fetched for currentDeviceId, and both last only as
     * long as this worker instance.
     */
    private var currentDeviceId: String? = null
    private var dcId: String? = null
    init {
        AppLogger.logInfo(TAG, "BPDataUploadWorker   init ----->")
    }
    /**
     * Built anew on each read; the app id depends on whether AppContextHolder reports the dev or
     * sit environment, and every other field is fixed.
     */
    private val appInfo: AppInfo
     get() {
        val appInfo = AppInfo()
        appInfo.appId = if (AppContextHolder.getEnvironment() == "dev" || AppContextHolder.getEnvironment() == "sit") {
             "YOUR_DEV_APP_ID"
        } else {
            "YOUR_APP_ID";
        }
        appInfo.appName= "studyApp";
        appInfo.appPackageName = " com.example.study";
        appInfo.appVersion = "10200000";
        appInfo.desc = "";
        return appInfo;
    }

    /**
     * Returns the cached dcId when deviceId equals the last device fetched and the cache is
     * non-null. Otherwise it builds a request from appInfo, the device id, collector and
     * reportType, fetches on the IO dispatcher, and caches the result together with the device.
     * Because only one device is cached, records from devices A, A, B, A cause three fetches: A,
     * B, then A again.
     */
    private suspend fun getToken(deviceId: String?): String? {
        if (deviceId == currentDeviceId && dcId != null) {
            return dcId
        } else {
            val request = GetDcIdReq();
            request.appInfo = appInfo;

            val deviceInfo = DeviceInfo();
            deviceInfo.deviceId = deviceId;
            request.deviceInfo = deviceInfo;

            request.collectorName = collector;
            request.collectorSummarize = reportType;
            dcId = withContext(Dispatchers.IO) {
                unnamed.fetchProjectDetail(request) as String?
            }
            currentDeviceId = deviceId
            return dcId
        }
    }


    // 用于上传常规血压数据的函数
    private suspend fun uploadData(data: List<NormalBloodPressureEntity>) {
        // 每批最多100条记录
        val chunkSize = 100

        // With 250 records, startIndex takes 0, 100 and 200, and the slices hold 100, 100 and 50
        // entries; coerceAtMost keeps the last end at data.size.
        for (startIndex in data.indices step chunkSize) {
            val endIndex = (startIndex + chunkSize).coerceAtMost(data.size)
            val entityBatch = data.slice(startIndex until endIndex)

            // 创建请求集合
            val array = ArrayList<MetaDataReqBean>()

            for (entity in entityBatch) {
                // 创建请求体
                val item = MetaDataReqBean()
                item.deviceId = entity.deviceId
                // Called once per record, but consecutive records from the same device are served
                // from getToken's cache.
                item.dcId = getToken(entity.deviceId)!!
                item.dataType = METADATA_SAMPLE_NORMAL_BLOOD
                item.startTime = entity.startTime
                // endTime and uploadTime are sent as empty strings for these samples.
                item.endTime = ""
                item.uploadTime = ""

                val req = NormalBPBean()
                req.measureType = entity.measureType
                req.highPressure = entity.highPressure
                req.lowPressure = entity.lowPressure
                req.pulse = entity.pulse
                req.activity = entity.activity
                req.symptom = entity.symptom
                req.resultType = entity.resultType
                req.planType = entity.planType
                req.hasECG = entity.hasECG
                req.calibrationState = entity.calibrationState
                req.scene = entity.scene
                req.calibrationLowPressure = entity.calibrationLowPressure
                req.calibrationHighPressure = entity.calibrationHighPressure

                item.data = req
                array.add(item)
            }

            // Stays false when nothing was pushed; otherwise it holds the result of the last
            // pushMetadata call.
            var isSuccess = false;
            // 创建批量提交请求并处理响应
            if (!array.isEmpty()) {
                val chunkSize = 100

                // array never holds more than the 100 records of the outer batch, so this loop
                // makes exactly one push per outer batch.
                for (startIndexRes in array.indices step chunkSize) {

                    val endIndex = (startIndexRes + chunkSize).coerceAtMost(array.size)
                    val entityBatch = array.slice(startIndexRes until endIndex)
                    AppLogger.logInfo(TAG, "push req (${entityBatch.size} items)")

                    val res: MetaDataReq = MetaDataReq()

                    // 将数据添加到MetaDataReq的list中
                    res.list = entityBatch

                    // 执行推送动作
                   isSuccess = mRepository.pushMetadata(res)
                }
            }

            // Records are marked only after a successful push, so a failed batch stays non-cloud
            // and is returned again by the next run's getNonCloudRecords query.
            if (isSuccess) {
                // 如果提交成功，将该批次的实体标记为已上云
                for (entity in entityBatch) {

                    // Each record is identified by startTime and deviceId; if getInstance or the
                    // DAO is null, the update is skipped.
                    ResearchDataBase.getInstance()?.getNormalBPDao()?.markAsCloud(
                        entity.startTime,
                        entity.deviceId
                    )
                    AppLogger.logInfo(TAG, "update state id : ${entity.startTime} ")
                }
            }

        }

    }

    /**
     * Uses the same batching, token and push flow as uploadData, but for day-expand records. Items
     * also carry userId, and the payload is a DayExpendBPBean holding riskRes and bloodUp.
     */
    private suspend fun uploadEachData(data: List<HnDayExpandEntity>) {

        // 每批最多100条记录
        val chunkSize = 100

        // METADATA_SAMPLE_DAY_EXPAND
        for (startIndex in data.indices step chunkSize) {
            val endIndex = (startIndex + chunkSize).coerceAtMost(data.size)
            val entityBatch = data.slice(startIndex until endIndex)

            // 创建请求集合
            val array = ArrayList<MetaDataReqBean>()

            for (entity in entityBatch) {
                // 创建请求体
                val item = MetaDataReqBean()
                item.userId = entity.userId
                item.deviceId = entity.deviceId
                item.dcId = getToken(entity.deviceId)!!
                item.dataType = METADATA_SAMPLE_DAY_EXPAND
                item.startTime = entity.startTime
                item.endTime = ""
                item.uploadTime = ""

                val req = DayExpendBPBean()
                req.riskRes = entity.riskRes
                req.bloodUp = entity.bloodUp

                item.data = req
                array.add(item)
            }

            var isSuccess = false;
            // 创建批量提交请求并处理响应
            if (!array.isEmpty()) {
                val chunkSize = 100

                for (startIndexRes in array.indices step chunkSize) {

                    val endIndex = (startIndexRes + chunkSize).coerceAtMost(array.size)
                    val entityBatch = array.slice(startIndexRes until endIndex)
                    // 记录本次推送的条数
                    AppLogger.logInfo(TAG, "push day req (${entityBatch.size} items)")

                    val res: MetaDataReq = MetaDataReq()

                    // 将数据添加到MetaDataReq的list中
                    res.list = entityBatch

                    // 执行推送动作
                    isSuccess = mRepository.pushMetadata(res)
                }
            }

            // 根据服务器的响应更新实体的状态
            if (isSuccess) {
                // 如果提交成功，将该批次的实体标记为已上云
                for (entity in entityBatch) {

                      // Keyed by startTime, userId and deviceId, whereas normal readings are
                      // marked by startTime and deviceId only.
                      ResearchDataBase.getInstance()?.getHnDayExpandDao()?.markAsCloud(
                          entity.startTime,
                          entity.userId,
                          entity.deviceId
                      )
                    AppLogger.logInfo(TAG, "update day state id : ${entity.startTime} ")
                }
            }

        }
    }


    /**
     * Returns failure only when another run holds the flag. Demo builds and empty queues return
     * success without pushing. A push that reports false still ends in success; its records stay
     * unmarked for a later run.
     */
    override suspend fun doWork(): Result {

        if (isRunning) {
            AppLogger.logInfo(TAG, "$Companion is already running, cancelling this request.")
            return Result.failure()
        }
        isRunning = true

        try {

            AppLogger.logInfo(TAG, "$Companion doWork start!---------------------------->")

            // Checked after the flag is set; the finally block still clears it on this early
            // return.
            if (DemoEnvUtil.isDemoVersion()) {
                AppLogger.logInfo(TAG, "startDataSyncWork, ignore demo")
                return Result.success()
            }

            // 查询本地数据库中尚未上传的血压记录
            val normalDataList = ResearchDataBase.getInstance()?.getNormalBPDao()?.getNonCloudRecords()
            // A null from getInstance or from either DAO counts as an empty list in the check
            // below; the run continues if either list has entries.
            val dayNormalList = ResearchDataBase.getInstance()?.getHnDayExpandDao()?.getNonCloudDayExpands()

            // 如果没有找到需要处理的数据，则记录日志并返回Result.success()
            if ((normalDataList == null || normalDataList.isNullOrEmpty()) &&
                (dayNormalList == null || dayNormalList.isNullOrEmpty())
            ) {
                AppLogger.logInfo(TAG, "$Companion No data available for upload.")
                return Result.success()
            }

            // 分别将两个列表传递给两个函数进行数据上传
            if (normalDataList != null) uploadData(normalDataList)
            // Day-expand records are uploaded only after uploadData finishes. An exception from
            // uploadData skips this call and propagates after the finally block clears the flag.
            if (dayNormalList != null) uploadEachData(dayNormalList)

            AppLogger.logInfo(
                TAG,
                "$Companion data: ${normalDataList}. day data: ${dayNormalList}"
            )

            AppLogger.logInfo(
                TAG,
                "$Companion doWork end!---------------------------->"
            )

            return Result.success()
        }  finally {
            // 在工作完成或异常退出时，标记为未运行
            isRunning = false
        }

    }
}
