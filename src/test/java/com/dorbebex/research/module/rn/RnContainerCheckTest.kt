package com.dorbebex.research.module.rn

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.research.module.rn.container.HnReactActivity
import com.dorbebex.research.module.rn.container.plugin.view.RnContainerCheckActivity
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.network.TestNetwork
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.BottomDialog
import unnamed.CommonBottomTipDialog
import unnamed.DownloadTipsDialog
import unnamed.HeartRateRnModule
import unnamed.HnGrsManager
import unnamed.HnNotificationUtil
import unnamed.HnRnContainerService
import unnamed.InterceptorService
import unnamed.IntentDispatcher
import unnamed.PluginNotificationManager
import unnamed.PluginVersionApi
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.Router
import unnamed.RouterCore
import unnamed.insertPlugins

/** A route to the React Native container goes through the plugin check, which downloads and installs the plugin first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnContainerCheckTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val plugin = HeartRateRnModule()

    @Before
    fun wire() {
        TestNetwork.wire()
        ApiServiceRegistry.addApi(PluginVersionApi::class.java, HnGrsManager.getGrsUrls(true).getValue(ApmVendor.PLUGIN.key()))
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouterCore.interceptorService = Router.build("/arouter/service/interceptor").navigation(null, null) as InterceptorService?
        ProviderRegistry.handlers.clear()
        HnRnContainerService().registerListener(plugin)
        IntentDispatcher.dispatchCancel()
        PluginNotificationManager.isBackground = false
    }

    @After
    fun close() {
        PluginDatabase.instance?.close()
        PluginDatabase.instance = null
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    /** The page started next, which the system opens only when it is declared. */
    private fun started(page: Class<*>): Intent = await(page.simpleName) {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == page.name }
    }.also { assertEquals(page.name, app.packageManager.resolveActivity(it, 0)?.activityInfo?.name) }

    /** Routes to the container; the check page comes up and its download is confirmed, over mobile data too. */
    private fun publishPluginAt(file: String) = thread {
        insertPlugins(listOf(PluginInfoEntity("ResearchHeartrate", latestPluginVersionCode = 2L, updateType = 1, size = 9L,
            downloadUrl = TestNetwork.backend.url() + "files/" + file)))
    }.join()

    private fun routeAndConfirmDownload(): RnContainerCheckActivity {
        Router.getInstance().build("/rn_container_module/rn_container_activity")
            .withString("pagePath", "rn://heartrate/heartrateChartsScreen").navigate(app)
        val check = started(RnContainerCheckActivity::class.java)
        val page = Robolectric.buildActivity(RnContainerCheckActivity::class.java, check).setup().get()

        val prompt = await("download prompt") { ShadowDialog.getLatestDialog() as? DownloadTipsDialog }
        assertTrue(prompt.binding.tvTitle.text.contains("MB"))
        prompt.binding.tvSave.performClick()
        // Robolectric's network is mobile data: the download asks before it uses it.
        val traffic = await("traffic dialog") { ShadowDialog.getLatestDialog() as? CommonBottomTipDialog }
        traffic.getBinding().tvSave.performClick()
        return page
    }

    @Test
    fun containerRouteChecksDownloadsAndInstallsThePluginThenOpensIt() {
        routeAndConfirmDownload()

        val container = started(HnReactActivity::class.java)
        assertTrue(container.getBooleanExtra("key_rn_plugin_has_check", false))
        assertEquals("rn://heartrate/heartrateChartsScreen", container.getStringExtra("pagePath"))
        assertTrue(plugin.bundlePath.endsWith("plugin/install/rn/ResearchHeartrate/1000200/android/main.bundle"))
    }

    @Test
    fun failedDownloadOffersRetryWhichStartsTheDownloadAgain() {
        TestNetwork.backend.handle("/files/bad-plugin.zip") { BackendStandIn.Reply(200, "not a zip") }
        publishPluginAt("bad-plugin.zip")
        routeAndConfirmDownload()

        val retry = await("retry dialog") {
            (ShadowDialog.getLatestDialog() as? CommonBottomTipDialog)?.takeIf { it.getBinding().tvSave.text == "Download again" }
        }
        retry.getBinding().tvSave.performClick()
        await("the download asking again") {
            (ShadowDialog.getLatestDialog() as? CommonBottomTipDialog)?.takeIf { it !== retry && it.isShowing }
        }
        assertEquals("ResearchHeartrate", IntentDispatcher.pluginInfo?.localPluginName)
    }

    @Test
    fun backgroundDownloadShowsANotificationWhoseCancelStopsIt() {
        val release = CountDownLatch(1)
        TestNetwork.backend.handle("/files/slow-plugin.zip") {
            release.await(20, TimeUnit.SECONDS)
            BackendStandIn.Reply(200, "not a zip")
        }
        publishPluginAt("slow-plugin.zip")
        try {
            val page = routeAndConfirmDownload()
            val progress = await("progress dialog") { ShadowDialog.getLatestDialog() as? BottomDialog }
            progress.binding.tvSave.performClick()
            assertTrue("the page leaves the download to the background", page.isFinishing)
            val notifications = shadowOf(HnNotificationUtil.notificationManager)
            val shown = notifications.getNotification(700579554)
            assertEquals("Downloading the study pages…", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

            app.sendBroadcast(Intent("com.dorbebex.research.intent.plugin.action.cancel").setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(notifications.getNotification(700579554))
            assertFalse(IntentDispatcher.isDownloading())
        } finally {
            release.countDown()
        }
    }
}
