package com.dorbebex.research.module.rn

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.module.rn.container.HnReactActivity
import com.facebook.react.ReactRootView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.HeartRateRnModule
import unnamed.HnRnContainerService
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.RouterCore

/**
 * The container opens the plugin that accepts its intent: bundle file, component and launch
 * options go to React Native (whose JS engine does not run here); without a plugin it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReactContainerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun initRouter() {
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        ProviderRegistry.handlers.clear()
        // An installed app has a native library folder; SoLoader looks there.
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "lib").apply { mkdirs() }.path
    }

    private fun open(vararg extras: Pair<String, String>) = Robolectric.buildActivity(
        HnReactActivity::class.java,
        Intent(app, HnReactActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }
    ).create()

    @Test
    fun containerHandsThePluginsBundleComponentAndOptionsToReact() {
        val plugin = HeartRateRnModule()
        HnRnContainerService().registerListener(plugin)
        val bundle = File(app.filesDir, "plugins/heartrate/index.android.bundle").apply { parentFile!!.mkdirs(); writeText("//") }
        plugin.setPluginPath(bundle.path)

        val activity = open("pagePath" to "rn://heartrate/heartrateChartsScreen", "projectId" to "P7").get()
        val reactRoot = findReactRoot(activity.window.decorView)!!
        assertEquals("ResearchHeartrate", reactRoot.jsModuleName)
        assertEquals("heartrateChartsScreen", reactRoot.appProperties!!.getString("pagePath"))
        assertEquals("P7", reactRoot.appProperties!!.getString("projectId"))
    }

    private fun findReactRoot(view: View): ReactRootView? = view as? ReactRootView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findReactRoot(group.getChildAt(it)) } }

    @Test
    fun containerWithoutAMatchingPluginCloses() {
        HnRnContainerService().registerListener(HeartRateRnModule())
        val activity = open("pagePath" to "rn://bloodpressure/bloodpressureScreen").get()
        assertTrue(activity.isFinishing)
    }
}
