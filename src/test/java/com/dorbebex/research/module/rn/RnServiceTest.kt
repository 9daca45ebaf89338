package com.dorbebex.research.module.rn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.network.TestNetwork
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.BundleStorage
import unnamed.BundleUnzipTaskJob
import unnamed.InitManager
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.RouterCore

/** After the agreement the React Native module service registers the study plugins and unzips the bundled package. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun basicWorkReadyRegistersThePluginsAndUnzipsTheBundles() = runBlocking {
        TestNetwork.wire()
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        ProviderRegistry.handlers.clear()
        BundleUnzipTaskJob.isInitialized = false

        InitManager.initCoroutine(app)
        BundleUnzipTaskJob.initJob!!.join()

        assertEquals(listOf("ResearchHeartrate", "ResearchBloodpressure"), ProviderRegistry.handlers.map { it.pluginId })
        assertTrue(File(BundleStorage.getUnzipPath(), "rn_plugin_android/android/main.bundle").isFile)
    }
}
