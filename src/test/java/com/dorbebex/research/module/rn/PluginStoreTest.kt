package com.dorbebex.research.module.rn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.RnPluginManager
import unnamed.SaveInstalledPluginsTask
import unnamed.insertPlugins

/** The plugin store: what the cloud offers against what is installed decides the plugin's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginStoreTest {
    @Before
    fun open() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext<Application>()
    }

    @After
    fun close() {
        PluginDatabase.instance?.close()
        PluginDatabase.instance = null
    }

    private fun installed(no: String, version: String) =
        RnInstalledPluginEntity(no, "pkg", version, 1, 10003, platform = "android", buildTime = 0L, buildType = "allover-bundle", signature = "")

    @Test
    fun checkPluginComparesCloudAndInstalledVersions() = runBlocking(Dispatchers.IO) {
        insertPlugins(listOf(
            PluginInfoEntity("A", latestPluginVersionCode = 3L),
            PluginInfoEntity("B", latestPluginVersionCode = 4L),
            PluginInfoEntity("C", latestPluginVersionCode = 4L, forceUpdate = 1),
            PluginInfoEntity("D", resultCode = 30),
            PluginInfoEntity("E", resultCode = 40),
            PluginInfoEntity("F", latestPluginVersionCode = 1L),
        ))
        SaveInstalledPluginsTask(listOf(installed("A", "3"), installed("B", "3"), installed("C", "3"))).run()
        val states = listOf("A", "B", "C", "D", "E", "F", "G").map { RnPluginManager.checkPlugin(it).first }
        assertEquals(listOf(0, 5, 6, 2, 3, 4, 1), states)
        assertTrue(RnPluginManager.getPluginPath("A")!!.endsWith("plugin/install/rn/A/3/android/main.bundle"))
        assertNull("a plugin that is not installed has no bundle", RnPluginManager.getPluginPath("F"))
    }
}
