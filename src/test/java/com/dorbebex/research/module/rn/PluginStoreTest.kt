package com.dorbebex.research.module.rn

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.backend.RnEndpoints
import com.dorbebex.research.network.TestNetwork
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.AppContextHolder
import unnamed.HnGrsManager
import unnamed.PluginManager
import unnamed.PluginVersionApi
import unnamed.RnPluginManager
import unnamed.SaveInstalledPluginsTask
import unnamed.insertPlugins

/** The plugin store: what the cloud offers against what is installed decides the plugin's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginStoreTest {
    private val backend = TestNetwork.backend

    @Before
    fun open() {
        TestNetwork.wire()
        ApiServiceRegistry.addApi(PluginVersionApi::class.java, HnGrsManager.getGrsUrls(true).getValue(ApmVendor.PLUGIN.key()))
    }

    /** Installs the plugin as the container's install step does, idling the main looper for the download's callbacks. */
    private fun install(pluginNo: String): List<Int> {
        val codes = ArrayList<Int>()
        val callback = object : RnPluginManager.InstallCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onError(code: Int) { codes += -code }
            override fun onComplete(code: Int) { codes += code }
        }
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.async(Dispatchers.IO) { RnPluginManager.installPlugin(pluginNo, callback, null) }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return codes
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

    @Test
    fun newPluginIsFetchedDownloadedAndInstalledThenUpdated() {
        assertTrue(runBlocking { PluginManager.addVersion("ResearchHeartrate", "") })
        assertEquals("fetched but not installed", 4, runBlocking { RnPluginManager.checkPlugin("ResearchHeartrate").first })
        assertEquals(listOf(0), install("ResearchHeartrate"))
        assertEquals(0, runBlocking { RnPluginManager.checkPlugin("ResearchHeartrate").first })
        val bundle = File(runBlocking { RnPluginManager.getPluginPath("ResearchHeartrate") }!!)
        assertTrue(bundle.readText().contains("ResearchHeartrate 1000200"))

        val published = backend.collection("plugins").first { it["pluginNO"] == "ResearchHeartrate" }
        published["versionCode"] = 1000300
        try {
            runBlocking { PluginManager.updateVersions() }
            assertEquals("a newer published version can be updated", 5, runBlocking { RnPluginManager.checkPlugin("ResearchHeartrate").first })
        } finally {
            published["versionCode"] = 1000200
        }
    }

    @Test
    fun unpublishedPluginAndBadPluginFileAreNotInstalled() {
        assertTrue(runBlocking { PluginManager.addVersion("Unpublished", "") })
        assertEquals("the service names no match", 3, runBlocking { RnPluginManager.checkPlugin("Unpublished").first })

        backend.handle("/files/bad-plugin.zip") { BackendStandIn.Reply(200, "not a zip") }
        runBlocking(Dispatchers.IO) {
            insertPlugins(listOf(PluginInfoEntity("Broken", latestPluginVersionCode = 2L, updateType = 1, downloadUrl = backend.url() + "files/bad-plugin.zip")))
        }
        assertEquals(listOf(2), install("Broken"))
        assertNull(runBlocking { RnPluginManager.getPluginPath("Broken") })

        backend.handle("/files/missing-plugin.zip") { BackendStandIn.Reply(404, "not found") }
        runBlocking(Dispatchers.IO) {
            insertPlugins(listOf(PluginInfoEntity("Missing", latestPluginVersionCode = 2L, updateType = 1, downloadUrl = backend.url() + "files/missing-plugin.zip")))
        }
        assertEquals("an error reply is a failed download", listOf(1), install("Missing"))
    }

    @Test
    fun pluginFileDamagedAfterItsProjectIsNotInstalled() {
        val file = RnEndpoints.pluginFile("Damaged", 2)
        // The bundle's compressed data starts after its local header and name; 0xFF there names no deflate block type.
        val header = String(file, Charsets.ISO_8859_1).indexOf("PK\u0003\u0004", 1)
        file[header + 30 + (file[header + 26].toInt() and 0xFF) + (file[header + 28].toInt() and 0xFF)] = 0xFF.toByte()
        backend.handle("/files/damaged-plugin.zip") { BackendStandIn.Reply(200, file, "application/zip") }
        runBlocking(Dispatchers.IO) {
            insertPlugins(listOf(PluginInfoEntity("Damaged", latestPluginVersionCode = 2L, updateType = 1, downloadUrl = backend.url() + "files/damaged-plugin.zip")))
        }
        assertEquals(listOf(2), install("Damaged"))
        assertNull("a plugin unpacked only in part is not installed", runBlocking { RnPluginManager.getPluginPath("Damaged") })
    }
}
