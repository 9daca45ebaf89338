package com.dorbebex.research.module.rn

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.BundleStorage
import unnamed.BundleUnzipTask
import unnamed.ChildDialogHolder
import unnamed.HeartRateRnModule
import unnamed.HnRnContainerService
import unnamed.JumpParams
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.RouterCore

/** The plugins the container knows: registration through the router's container service, and the bundled package. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginRegistryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun initRouter() {
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        ProviderRegistry.handlers.clear()
    }

    private fun jump(vararg extras: Pair<String, String>) =
        JumpParams(Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

    @Test
    fun registeredPluginAcceptsItsPagesAndBuildsLaunchOptions() {
        val registry = ChildDialogHolder.rnRegistry!!
        assertTrue(registry is HnRnContainerService)
        registry.registerListener(HeartRateRnModule())
        val plugin = HeartRateRnModule()
        registry.registerListener(plugin)
        assertEquals("a second registration replaces the first", listOf(plugin), ProviderRegistry.handlers.toList())

        val encoded = URLEncoder.encode("rn://heartrate/weeklyDataScreen", "UTF-8")
        assertSame(plugin, ProviderRegistry.findHandler(jump("encodedRnUrl" to encoded, "pagePath" to "other", "projectId" to "P1")))
        val options = plugin.buildLaunchBundle()
        assertEquals("weeklyDataScreen", options.getString("pagePath"))
        assertEquals("P1", options.getString("projectId"))
        assertEquals("", options.getString("deviceId"))
        assertEquals("ResearchHeartrate", plugin.componentName)

        assertNull(ProviderRegistry.findHandler(jump("pagePath" to "rn://bloodpressure/bloodpressureScreen")))
        assertNull(ProviderRegistry.findHandler(jump()))
    }

    @Test
    fun bundledPackageIsUnzippedOncePerAppUpdate() = runBlocking {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1000L
        BundleUnzipTask(app).unzip()
        val bundle = File(BundleStorage.getUnzipPath(), "rn_plugin_android/android/main.bundle")
        assertTrue(bundle.isFile)
        assertFalse("the copied zip is removed", File(BundleStorage.getZipPath()).exists())

        bundle.delete()
        BundleUnzipTask(app).unzip()
        assertFalse("the same install is not unzipped again", bundle.exists())

        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 2000L
        BundleUnzipTask(app).unzip()
        assertTrue("an app update unzips again", bundle.isFile)
    }
}
