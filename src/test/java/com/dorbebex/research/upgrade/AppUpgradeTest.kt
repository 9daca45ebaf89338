package com.dorbebex.research.upgrade

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.network.TestNetwork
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
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.research.R
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.module.mine.submodule.upgrade.view.AppUpgradeActivity
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.AppUpgradeManager
import unnamed.RouteCenter
import unnamed.RouterCore
import unnamed.FileHashUtil
import unnamed.MineApiService
import unnamed.SwitchController
import java.io.File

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
        // The download folder is the first app's of the JVM (an earlier test's start check may
        // have named it): the provider's roots are taken from it, as on a phone, where the app's
        // folders stay the same.
        val downloads = File(AppUpgradeManager.apkDirPath)
        val firstApp = object : android.content.ContextWrapper(app) {
            override fun getExternalFilesDirs(type: String?): Array<File> = arrayOf(downloads.parentFile!!)
        }
        FileProvider.getUriForFile(firstApp, app.packageName + ".fileprovider", File(downloads, "root.apk"))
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

    /**
     * The found version's tip dialog (as the mine service shows it) opens the upgrade screen by its
     * route; on mobile data the screen asks first. A failed download, then a package whose hash is
     * not the server's, each offer retry; the right package is installed. The only test that
     * installs: AppUpgradeManager keeps the download folder of the first test for the JVM.
     */
    @Test
    fun upgradeScreenAsksOnMobileDataAndRetriesAFailedDownloadToTheInstall() {
        assertTrue(runBlocking { SwitchController.getInstance().hasNewVersion() })
        val entity = SwitchController.upgradeInfo!!
        val file = java.net.URI(entity.downloadUrl).path
        val served = backend.handler(file)
        var attempt = 0
        backend.handle(file) { req ->
            when (attempt++) {
                0 -> BackendStandIn.Reply(500, "down")
                1 -> BackendStandIn.Reply(200, "not the package".toByteArray(), "application/octet-stream")
                else -> served.handle(req)
            }
        }
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        try {
            app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            AppUpgradeTipsDialog().apply {
                arguments = Bundle().apply { putSerializable("upgradeInfo", entity); putBoolean("isFromMainActivity", false) }
            }.show(host.supportFragmentManager, "AppUpgradeTipsDialog")
            shadowOf(Looper.getMainLooper()).idle()
            val tip = host.supportFragmentManager.findFragmentByTag("AppUpgradeTipsDialog") as AppUpgradeTipsDialog
            assertTrue(tip.requireDialog().findViewById<TextView>(R.id.tv_version)!!.text.contains("2.0.0"))
            tip.requireDialog().findViewById<View>(R.id.btn_confirm)!!.performClick()
            val opened = shadowOf(app).nextStartedActivity!!
            assertEquals(AppUpgradeActivity::class.java.name, opened.component!!.className)

            val screen = Robolectric.buildActivity(AppUpgradeActivity::class.java, opened).setup().get()
            fun button(text: Int): View? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
                ?.findViewById<TextView>(R.id.tv_save)?.takeIf { it.text == app.getString(text) }
            waitFor { button(R.string.download) != null }
            button(R.string.download)!!.performClick()
            for (failure in listOf("the failed download", "the package with the wrong hash")) {
                waitFor { button(R.string.re_update) != null }
                assertNull("no install after $failure", shadowOf(app).nextStartedActivity)
                assertTrue(File(AppUpgradeManager.apkDirPath).listFiles().orEmpty().none { it.name.endsWith(".apk") })
                button(R.string.re_update)!!.performClick()
            }

            var install: Intent? = null
            waitFor { install = shadowOf(app).nextStartedActivity; install != null }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            val apk = File(AppUpgradeManager.apkDirPath).listFiles()!!.single { it.name.endsWith(".apk") }
            assertEquals(entity.signature, FileHashUtil.sha256(apk.path))
            apk.delete()
            waitFor { screen.isFinishing }
            assertTrue(screen.isFinishing)
        } finally {
            backend.handle(file, served)
        }
    }
}
