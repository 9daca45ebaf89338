package com.dorbebex.research.upgrade

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import unnamed.AppUpgradeManager
import unnamed.FileHashUtil
import unnamed.MineApiService
import unnamed.SwitchController
import unnamed.UpgradeEvent
import java.io.File
import java.util.Collections

/** The upgrade check against the backend stand-in, then the download, its SHA-256 check and the install. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpgradeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val backend = TestNetwork.backend

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        SwitchController.apkUpgradeEntity = null
        SwitchController.upgradeEntity = null
        // FileProvider keeps its roots per authority for the JVM; each test has its own files dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Idles the main looper until [done] holds (the download runs on OkHttp's threads). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun upToDateAppFindsNoVersion() = runBlocking {
        val versions = backend.collection("appVersions")
        val published = versions.toList()
        versions.clear()
        try {
            assertFalse(SwitchController.getInstance().hasNewVersion())
            assertNull(SwitchController.upgradeInfo)
        } finally {
            versions.addAll(published)
        }
    }

    /** Only this test downloads: AppUpgradeManager keeps the download folder of the first one for the JVM. */
    @Test
    fun packageWithTheWrongHashIsRejectedAndTheVerifiedOneInstalled() = runBlocking {
        val events = Collections.synchronizedList(mutableListOf<UpgradeEvent>())
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { AppUpgradeManager.eventFlow.collect { events.add(it) } }
        val path = "/biz/openApi/system/app/upgrade"
        val original = backend.handler(path)
        backend.handle(path) { req ->
            @Suppress("UNCHECKED_CAST")
            (original.handle(req) as MutableMap<String, Any?>).also { it["signature"] = "00".repeat(32) }
        }
        try {
            assertTrue(SwitchController.getInstance().hasNewVersion())
            AppUpgradeManager.downloadApk2(SwitchController.upgradeInfo!!, true)
            waitFor { UpgradeEvent.Error in events }
            assertTrue(UpgradeEvent.Error in events)
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(File(AppUpgradeManager.apkDirPath).listFiles().orEmpty().none { it.name.endsWith(".apk") })
        } finally {
            backend.handle(path, original)
        }

        assertTrue(SwitchController.getInstance().hasNewVersion())
        val entity = SwitchController.upgradeInfo!!
        assertEquals("2.0.0", entity.appVersion)
        AppUpgradeManager.downloadApk2(entity, true)
        var install: Intent? = null
        waitFor { install = shadowOf(app).nextStartedActivity; install != null }
        collector.cancel()

        assertTrue(UpgradeEvent.Install in events)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val apk = File(AppUpgradeManager.apkDirPath).listFiles()!!.single { it.name.endsWith(".apk") }
        assertEquals(entity.signature, FileHashUtil.sha256(apk.path))
    }
}
