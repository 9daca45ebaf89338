package com.dorbebex.research.network

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorbebex.research.library.remoteconfig.workmanager.SetupPeriodicWork
import com.dorbebex.research.library.remoteconfig.workmanager.SyncConfigInfoWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.SpUtils
import java.util.concurrent.Executors

/** The remote-config workers under WorkManager: the daily sync is scheduled and stores the configs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncConfigInfoWorkTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun setupSchedulesTheDailySyncWhichStoresTheConfigs() {
        TestNetwork.wire()
        val context = AppContextHolder.context
        try {
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        val workManager = WorkManager.getInstance(context)

        val setup = OneTimeWorkRequest.Builder(SetupPeriodicWork::class.java).build()
        workManager.enqueue(setup)
        waitFor("setup") { workManager.getWorkInfoById(setup.id).get()?.state == WorkInfo.State.SUCCEEDED }
        val periodic = workManager.getWorkInfosForUniqueWork(SyncConfigInfoWork.WorkName).get()
        assertEquals(1, periodic.size)
        assertTrue(SyncConfigInfoWork.TAG in periodic[0].tags)

        val sync = OneTimeWorkRequest.Builder(SyncConfigInfoWork::class.java).build()
        workManager.enqueue(sync)
        waitFor("sync") { workManager.getWorkInfoById(sync.id).get()?.state == WorkInfo.State.SUCCEEDED }
        waitFor("stored configs") { SpUtils.cache.getString("ConfigManager_app_download_url", "") != "" }
        assertEquals("\"https://example.invalid/app\"", SpUtils.cache.getString("ConfigManager_app_download_url", ""))
    }
}
