package com.dorbebex.research.module.rn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity
import com.dorbebex.research.module.rn.container.HnReactActivity
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.research.startup.activity.RnJumpContainerActivity
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContextHolder
import unnamed.AppLifecycleTracker
import unnamed.HealthDeviceProxy
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.RouterCore
import unnamed.SpUtils
import unnamed.WatchUpdateDialog

/** The outside "open my study" entry picks the HR or BP study's React page from the join, watch and calibration state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyEntryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun wire() {
        AppContextHolder.application = app
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        ProviderRegistry.handlers.clear()
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()

    /** The page the container is opened on, once the entry's background checks are done. */
    private fun openedPage(study: String = "bloodPressure"): String? {
        Robolectric.buildActivity(RnJumpContainerActivity::class.java, Intent().putExtra("rnUrl", study)).create()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(app).nextStartedActivity
            if (started != null) {
                assertEquals(HnReactActivity::class.java.name, started.component!!.className)
                return started.getStringExtra("pagePath")
            }
            Thread.sleep(20)
        }
        return null
    }

    private fun join(projectId: String) = thread {
        HnAppDataBase.getInstance()!!.projectDao.insertProjects(listOf(ProjectEntity(projectId = projectId, joinState = 1)))
    }.join()

    @Test
    fun hrEntryOpensEnrolmentThenTheChartsAndNothingOffline() {
        assertEquals("rn://heartrate/authWebViewScreen", openedPage("heartRate"))
        join("00000000000001848551712063885312")
        assertEquals("joined, no watch to gate the firmware", "rn://heartrate/heartrateChartsScreen", openedPage("heartRate"))

        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val entry = Robolectric.buildActivity(RnJumpContainerActivity::class.java, Intent().putExtra("rnUrl", "heartRate")).create().get()
        val end = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Network unavailable. Check your network settings.", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
        assertNull("offline: no page opens", shadowOf(app).nextStartedActivity)
    }

    @Test
    fun hrEntryWithAnOldWatchShowsTheUpdateDialogOnThePageBelowAndCloses() {
        TestNetwork.wire()
        val watch = connectWatch().watch
        val version = watch.softwareVersion
        // The pages the user is on, as the app's tracker records them: the one below, then the entry.
        val tracker = AppLifecycleTracker().also { app.registerActivityLifecycleCallbacks(it) }
        val below = Robolectric.buildActivity(Activity::class.java).setup()
        var entryPage: org.robolectric.android.controller.ActivityController<RnJumpContainerActivity>? = null
        try {
            watch.softwareVersion = "19.0.0.100"
            HealthDeviceProxy.device = null
            entryPage = Robolectric.buildActivity(RnJumpContainerActivity::class.java, Intent().putExtra("rnUrl", "heartRate")).setup()
            val entry = entryPage.get()
            val end = System.currentTimeMillis() + 20_000
            while (!entry.isFinishing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(entry.isFinishing)
            val dialog = ShadowDialog.getLatestDialog() as WatchUpdateDialog
            assertTrue(dialog.isShowing)
            assertEquals(app.getString(R.string.watch_version_upate), dialog.mBinding.tvTitle.text.toString())
            var owner = dialog.context
            while (owner is ContextWrapper && owner !is Activity) owner = owner.baseContext
            assertEquals("on the page below", below.get(), owner)
            assertNull("no study page opens", shadowOf(app).nextStartedActivity)
            dialog.dismiss()
        } finally {
            watch.softwareVersion = version
            HealthDeviceProxy.device = null
            AppContextHolder.currentActivity = null
            // Destroyed while the tracker hears them, so the app's page stack holds neither after.
            entryPage?.pause()?.stop()?.destroy()
            below.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            app.unregisterActivityLifecycleCallbacks(tracker)
            SpUtils.cache.remove("ConfigManager_heartrate_version_code")
        }
    }

    @Test
    fun bpEntryOpensEnrolmentThenTheNoCalibrationPage() {
        assertEquals("rn://bloodpressure/authWebViewScreen", openedPage())

        join("00000000000001891426508183048192")
        assertEquals("joined, no watch to report a calibration", "rn://bloodpressure/bloodPressureNoCalibScreen", openedPage())
    }
}
