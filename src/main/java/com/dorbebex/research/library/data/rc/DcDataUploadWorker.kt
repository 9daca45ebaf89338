/*
 * Keeps DC rate records in step between a cloud service and the local research database as a
 * WorkManager coroutine job. In demo builds doWork only loads data from the device. Otherwise it
 * reads the latest stored time and pulls newer cloud records page by page into the database. It
 * then loads from the device, and if the pull returned a response it uploads every local record in
 * batches. A dc id is fetched per device and cached in this worker instance between getToken
 * calls.
 */
package com.dorbebex.research.library.data.rc

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.net.bean.AppInfo
import com.dorbebex.research.library.data.net.bean.DeviceInfo
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.rc.net.bean.DCBean
import com.dorbebex.research.library.data.rc.net.bean.DCRateResultList
import com.dorbebex.research.library.data.rc.net.bean.DCReportReq
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.DcRateEntity
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DcRepository
import unnamed.DemoEnvUtil
import unnamed.DeviceServiceManager
import unnamed.HealthLogger

class DcDataUploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {


    companion object {
        const val TAG = "DcDataUploadWorker"
    }

    init {
        AppLogger.logInfo(TAG, "RcDataUploadWorker   init ----->")
    }

    /**
     * Together with dcId, caches the token for the last device only, so runs of records from the
     * same device share one getDcId request.
     */
    private var currentDeviceId: String? = null
    private var dcId: String? = null

    private val metadataStatDc = "metadata_stat_dc"

    private val collector = "dc"
    private var reportType = "Third_App"

    /**
     * Page size for cloud pulls; a page holding exactly this many items triggers another pull.
     */
    private var PULL_LIMIT = 1000

    private val mRepository by lazy { DcRepository() }

    private fun getAppInfo(): AppInfo {
        val appInfo = AppInfo()
        // Development and test builds use a separate app id
        appInfo.appId =
            if (AppContextHolder.getBuildEnv() == "dev" || AppContextHolder.getBuildEnv() == "sit") "YOUR_TEST_APP_ID" else "YOUR_APP_ID"
        appInfo.appName = "exampleResearch"
        appInfo.appPackageName = " com.example.research"
        appInfo.appVersion = "1.0"
        appInfo.desc = ""
        return appInfo
    }

    /**
     * For records from devices A, A, B two requests are made, but A, B, A makes three, because
     * only the most recent device is remembered.
     */
    private suspend fun getToken(deviceId: String?): String? {
        if (deviceId == currentDeviceId && dcId != null) {
            return dcId
        }
        val request = GetDcIdReq()
        val appInfo = getAppInfo()
        request.appInfo = appInfo
        val deviceInfo = DeviceInfo()
        deviceInfo.deviceId = deviceId
        request.deviceInfo = deviceInfo
        request.collectorName = collector
        request.collectorSummarize = reportType
        dcId = mRepository.getDcId(request)
        currentDeviceId = deviceId
        return dcId
    }

    /**
     * Returns false only when pullDcRate gives null; otherwise stores the items whose userId
     * matches the current account's user id and returns true.
     */
    private suspend fun loadDcFromCloud(time: Long): Boolean {
        val deviceResponse = mRepository.pullDcRate(PULL_LIMIT, time, metadataStatDc) ?: return false
        AppLogger.logInfo(TAG, "pull DCRate : $deviceResponse")
        val entityList = ArrayList<DcRateEntity>()
        deviceResponse.metadataList?.forEach { item ->
            if (item.userId == HealthLogger.getAccountModelUserId(HnAccountManager)) {
                val rc = DcRateEntity()
                // A value of 1 marks the row as having come from the cloud.
                rc.isCloud = 1
                rc.startTime = item.data!!.resultDate
                // Only the first device id is kept; a null list gives the text "null".
                rc.deviceId ="${item.deviceId?.get(0)}"
                rc.sleepDcRate  = item.data!!.sleepDcRate
                rc.wakeDcRate = item.data!!.wakeDcRate
                rc.dayDcRate = item.data!!.dayDcRate

                entityList.add(rc)
            }
        }
        val rcDao = ResearchDataBase.getInstance()!!.getDCReportDao()
        rcDao.insertAll(entityList)
        // A full page means more records may remain; continue from the latest stored time
        val size = deviceResponse.metadataList?.size ?: 0
        // Counts the page before the user filter, so 1000 items continue the pull from the stored
        // latest time even if fewer were saved, while 999 items stop it.
        if (size == PULL_LIMIT) {
            val lastCloudTime = ResearchDataBase.getInstance()!!.getDCReportDao().lastUploadTime()
            loadDcFromCloud(lastCloudTime)
        }
        return true
    }


    /**
     * Builds one upload item per stored row, then sends them in order; 250 rows go out as 100, 100
     * and 50.
     */
    private suspend fun uploadData2Cloud() {
        val rcEntityList =
            ResearchDataBase.getInstance()!!.getDCReportDao().getAllDcRates()!!
        val todoDataList = ArrayList<DCBean>()
        rcEntityList.forEach { rc ->
            val item = DCBean()
            item.deviceId = rc.deviceId
            // A null token throws here and ends the upload before any batch is sent.
            item.dcId = getToken(rc.deviceId)!!
            item.dataType = metadataStatDc
            item.startTime = rc.startTime
            item.endTime = ""
            item.uploadTime = ""
            val resultList = DCRateResultList()
            resultList.resultDate = rc.startTime
            resultList.dayDcRate = rc.dayDcRate
            resultList.wakeDcRate = rc.wakeDcRate
            resultList.sleepDcRate = rc.sleepDcRate
            item.data = resultList
            todoDataList.add(item)
        }
        if (todoDataList.isEmpty()) {
            return
        }
        for (subList in todoDataList.chunked(100)) {
            AppLogger.logInfo(TAG, "push req (${subList.size} items)")
            val todoDataReq = DCReportReq()
            todoDataReq.list = subList
            mRepository.uploadDcReport(todoDataReq)
        }

    }

    override suspend fun doWork(): Result {
        AppLogger.logInfo(TAG, "$metadataStatDc doWork start!---------------------------->")
        if (DemoEnvUtil.isDemoVersion()) {
            AppLogger.logInfo(TAG, "demo, loadDcFromDevice")
            DeviceServiceManager.instance.loadDcFromDevice()
            return Result.success()
        }

        // With no database instance the pull starts from time 0.
        val cloudUploadTime = ResearchDataBase.getInstance()?.getDCReportDao()?.lastUploadTime() ?: 0L
        AppLogger.logInfo(TAG, "$metadataStatDc doWork start!---------------------------->cloudUploadTime= $cloudUploadTime")
        val res = loadDcFromCloud(cloudUploadTime)
        // The device load runs whether or not the cloud pull succeeded, before any upload.
        DeviceServiceManager.instance.loadDcFromDevice()

        if (res) {
            AppLogger.logInfo(TAG, "pull from cloud success ,start upload data")
            uploadData2Cloud()
        }
        AppLogger.logInfo(TAG, "$metadataStatDc doWork end!---------------------------->")
        // Every path that returns reports success; exceptions from the steps above propagate out
        // of doWork.
        return Result.success()
    }


}
