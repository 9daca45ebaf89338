package com.dorbebex.research.module.web

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.network.TestNetwork
import com.hihonor.module.mine.submodule.whiteurl.WhitleUrlWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppServiceHolder
import unnamed.ConfigInfoApi
import unnamed.RouteCenter
import unnamed.RouterCore
import unnamed.SpUtils
import java.util.concurrent.Executors

/** The web module's URL allow-list: fetched from the config endpoint at once and by a daily worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteUrlSyncTest {
    private lateinit var app: Application

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun storedDomains() = SpUtils.getInstance().getString("domain", "")

    @Before
    fun wire() {
        TestNetwork.wire(ConfigInfoApi::class.java)
        app = ApplicationProvider.getApplicationContext()
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        try {
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        SpUtils.getInstance().putString("domain", "")
    }

    @Test
    fun syncStoresTheServedHostsAndSchedulesTheDailyWorker() {
        AppServiceHolder.webRouter!!.startWhiteUrlSync(app)
        waitFor("stored allow-list") { storedDomains() != "" }
        assertEquals("127.0.0.1,localhost", storedDomains())

        val workManager = WorkManager.getInstance(app)
        val daily = workManager.getWorkInfosForUniqueWork("getWhiteUrl").get()
        assertEquals(1, daily.size)
        assertEquals(WorkInfo.State.ENQUEUED, daily[0].state)

        SpUtils.getInstance().putString("domain", "")
        val run = OneTimeWorkRequest.Builder(WhitleUrlWorker::class.java).build()
        workManager.enqueue(run)
        waitFor("worker") { workManager.getWorkInfoById(run.id).get()?.state == WorkInfo.State.SUCCEEDED }
        waitFor("allow-list from the worker") { storedDomains() != "" }
        assertEquals("127.0.0.1,localhost", storedDomains())
    }

    @Test
    fun aFailedFetchKeepsTheStoredList() {
        SpUtils.getInstance().putString("domain", "kept.example")
        val backend = TestNetwork.backend
        val served = backend.handler("/biz/openApi/system/config/info/get")
        backend.handle("/biz/openApi/system/config/info/get") { throw BackendStandIn.Failure("500", "down") }
        try {
            val before = backend.requests().size
            AppServiceHolder.webRouter!!.fetchWhiteUrlConfig()
            waitFor("config request") { backend.requests().drop(before).any { it.contains("config/info/get") } }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("kept.example", storedDomains())
        } finally {
            backend.handle("/biz/openApi/system/config/info/get", served)
        }
    }
}
