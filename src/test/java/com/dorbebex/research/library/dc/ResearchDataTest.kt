package com.dorbebex.research.library.dc

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import com.dorbebex.research.library.data.bloodPressure.BPDataDownloadWorker
import com.dorbebex.research.library.data.bloodPressure.BPDataUploadWorker
import com.dorbebex.research.library.data.rc.DcDataUploadWorker
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.TestAppDatabase.resetResearchDataBase
import com.dorbebex.research.library.dc.entity.HnDayExpandEntity
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.research.backend.BackendStandIn
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
import com.hihonor.health.standin.HealthDataStandIn
import com.hihonor.mcs.fitness.health.data.SampleData
import java.nio.ByteBuffer
import java.util.Base64
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountModel
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.DataCollectorApi
import unnamed.DeviceServiceManager
import unnamed.HealthDeviceProxy
import unnamed.MetaDataApi
import unnamed.SpUtils

/** The per-user research database: the watch's DC rates and BP samples stored there, and the workers' uploads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResearchDataTest {
    private val userId = "10086001"
    private lateinit var standIn: HealthAppStandIn

    @Before
    fun start() {
        TestNetwork.wire(DataCollectorApi::class.java, MetaDataApi::class.java)
        TestNetwork.backend.collection("metadata").clear()
        TestNetwork.signIn(userId)
        accountFlow().value = AccountModel().apply {
            userId = this@ResearchDataTest.userId
            deviceId = this@ResearchDataTest.userId
        }
        TestAppDatabase.bindInvalidationService()
        resetResearchDataBase()
        standIn = connectWatch()
    }

    @After
    fun stop() {
        DeviceServiceManager.resetStatus(false)
        resetResearchDataBase()
        ApiServiceRegistry.setUserInfo(null, null)
        accountFlow().value = null
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun runWorker(worker: Class<out ListenableWorker>): WorkInfo.State {
        val context = AppContextHolder.context
        try {
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        val request = OneTimeWorkRequest.Builder(worker).build()
        WorkManager.getInstance(context).enqueue(request)
        val info = { WorkManager.getInstance(context).getWorkInfoById(request.id).get() }
        waitFor(worker.simpleName) { info()?.state?.isFinished == true }
        return info()!!.state
    }

    /** Room refuses the main thread: the test reads and writes the database from another one. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun uploaded(dataType: String) = TestNetwork.backend.collection("metadata").filter { it["dataType"] == dataType }

    @Test
    fun theWatchsDcRatesAreStoredForTheUserAndTheWorkerUploadsThem() {
        // Two hourly rates of the day ending at 172800 s, packed as big-endian floats.
        val rates = Base64.getEncoder().encodeToString(ByteBuffer.allocate(8).putFloat(1.5f).putFloat(2.5f).array())
        standIn.watch.state["tlv_4006"] =
            "{\"rateResultList\":[{\"resultDate\":172800,\"dayDcRate\":-3.0,\"dayDetailsDcRate\":\"$rates\"}]}"

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(DcDataUploadWorker::class.java))

        val rows = offMain { ResearchDataBase.getInstance()!!.getDCReportDao().getAllDcRates() }.sortedBy { it.startTime }
        assertEquals(listOf(90000L, 93600L), rows.map { it.startTime })
        assertEquals(listOf("1.5", "2.5"), rows.map { it.dayDcRate })
        assertEquals("WATCH-0001", rows[0].deviceId)
        assertTrue(AppContextHolder.context.getDatabasePath("${userId}_hn_dc_database.db").exists())
        val sent = uploaded("metadata_stat_dc")
        assertEquals(2, sent.size)
        assertTrue(sent.all { it["userId"] == userId && it["deviceId"] == "WATCH-0001" })
    }

    @Test
    fun theBpUploadWorkerSendsUnsentSamplesAndMarksThemSent() {
        val dao = ResearchDataBase.getInstance()!!.getNormalBPDao()
        offMain {
            dao.insertAndReturnIds(listOf(
                NormalBloodPressureEntity(1000, "WATCH-0001", 0, 121, 79, 66),
                NormalBloodPressureEntity(2000, "WATCH-0001", 0, 135, 88, 72),
            ))
        }

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(BPDataUploadWorker::class.java))

        assertEquals(listOf(1000.0, 2000.0), uploaded("metadata_sample_normal_blood").map { (it["startTime"] as Number).toDouble() }.sorted())
        assertTrue(offMain { dao.getNonCloudRecords() }.isEmpty())
    }

    @Test
    fun aDayRecordWhosePushFailedStaysUnsentForTheNextUpload() {
        val dao = ResearchDataBase.getInstance()!!.getHnDayExpandDao()
        // 101 days of one user on one watch go out in two pushes; the second one fails.
        offMain { dao.insertDayExpands((1..101).map { HnDayExpandEntity(it * 86400L, "WATCH-0001", userId, 1, 0) }) }
        val path = "/datar/metadata/enc/report"
        val report = TestNetwork.backend.handler(path)
        var pushes = 0
        TestNetwork.backend.handle(path) { if (++pushes == 1) report.handle(it) else throw BackendStandIn.Failure("500", "down") }
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, runWorker(BPDataUploadWorker::class.java))
        } finally {
            TestNetwork.backend.handle(path, report)
        }

        assertEquals(100, uploaded("metadata_blood_date_data").size)
        assertEquals(1, offMain { dao.getNonCloudDayExpands() }.size)
    }

    @Test
    fun theBpDownloadWorkerStoresTheCloudsAndTheWatchsSamplesAndThenUploadsTheNewOnes() {
        TestNetwork.backend.collection("metadata").add(mutableMapOf<String, Any>(
            "dataType" to "metadata_sample_normal_blood", "userId" to userId, "startTime" to 1000, "deviceId" to "WATCH-0001",
            "data" to mapOf("highPressure" to 118, "lowPressure" to 76, "pulse" to 64, "hasECG" to false),
        ))
        HealthDataStandIn.store().clear()
        HealthDataStandIn.store().add(SampleData(15, 5_000_000, 5_000_000).apply {
            deviceId = "WATCH-0001"
            putInteger("highPressure", 131)
            putInteger("lowPressure", 84)
            putInteger("pulse", 70)
            putInteger("pressureType", 2)
            putString("extendResearchValues", "{\"activity\":1,\"calibrationState\":0,\"hasECG\":false,\"measurementType\":1,\"planType\":0,\"scene\":2,\"symptom\":0}")
        })

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(BPDataDownloadWorker::class.java))

        val dao = ResearchDataBase.getInstance()!!.getNormalBPDao()
        waitFor("the watch's sample") { offMain { dao.getNonCloudRecords() }.isNotEmpty() || uploaded("metadata_sample_normal_blood").size > 1 }
        assertEquals(1000L, offMain { dao.getLatestCloudStartTime() })
        // The health kit answers the query on its own thread: the upload the worker queues may run
        // before the watch's sample is saved, and then the next upload sends it.
        val uploads = WorkManager.getInstance(AppContextHolder.context)
        waitFor("the queued upload") { uploads.getWorkInfosByTag(BPDataUploadWorker::class.java.name).get().all { it.state.isFinished } }
        if (uploaded("metadata_sample_normal_blood").size < 2) runWorker(BPDataUploadWorker::class.java)
        waitFor("the upload of the watch's sample") { uploaded("metadata_sample_normal_blood").size == 2 }
        val fromWatch = uploaded("metadata_sample_normal_blood").single { (it["startTime"] as Number).toLong() == 5000L }
        assertEquals(131.0, ((fromWatch["data"] as Map<*, *>)["highPressure"] as Number).toDouble(), 0.0)
    }

    @Test
    fun withoutASignedInUserThereIsNoResearchDatabase() {
        accountFlow().value = null
        assertNull(ResearchDataBase.getInstance())
        runWorker(DcDataUploadWorker::class.java)
        assertTrue(TestNetwork.backend.collection("metadata").isEmpty())
    }

    @Test
    fun theHeartRateStudyNeedsNewEnoughFirmwareOnTheTumiRWatch() = runBlocking {
        val watch = standIn.watch
        val old = watch.softwareVersion
        try {
            watch.softwareVersion = "19.0.0.100"
            HealthDeviceProxy.device = null
            assertFalse(DeviceServiceManager.checkHeartRateVersionCode())
            watch.softwareVersion = "19.0.1.1"
            HealthDeviceProxy.device = null
            assertTrue(DeviceServiceManager.checkHeartRateVersionCode())
        } finally {
            watch.softwareVersion = old
            HealthDeviceProxy.device = null
            SpUtils.cache.remove("ConfigManager_heartrate_version_code")
        }
    }
}
