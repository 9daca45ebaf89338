package com.dorbebex.research.module.rn

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.module.rn.modules.apk.HnAppModule
import com.dorbebex.research.module.rn.modules.common.MagicHostModule
import com.dorbebex.research.module.rn.modules.log.HnLogModule
import com.dorbebex.research.module.rn.modules.network.HnNetworkModule
import com.dorbebex.research.module.rn.modules.report.HnReportModule
import com.dorbebex.research.module.rn.modules.setting.HnSettingModule
import com.dorbebex.research.module.rn.modules.share.HnShareModule
import com.dorbebex.research.module.rn.modules.store.HnStoreModule
import com.dorbebex.research.module.rn.modules.system.HnSystemModule
import com.dorbebex.research.module.rn.modules.toast.HnToastModule
import com.dorbebex.research.network.TestNetwork
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AccountModel
import unnamed.ApiService

/** The native modules as a bundle calls them: built in the app's React context, answering through a Promise or an event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeModulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var context: ReactApplicationContext
    private lateinit var js: JsSide

    @Before
    fun wire() {
        TestNetwork.wire(ApiService::class.java)
        js = JsSide(app)
        context = js.context
    }

    @After
    fun signOut() {
        accountFlow().value = null
    }

    private fun call(method: (com.facebook.react.bridge.Promise) -> Unit) = js.call(method)

    /** An activity the React host is resumed on, as the container's delegate does. */
    private fun resumeOnActivity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { context.onHostResume(it) }

    @Test
    fun storeKeepsValuesPerUser() {
        val store = HnStoreModule(context)
        assertEquals(0, call { store.setSimpleData("user1", "lastPage", "weekly", it) })
        assertEquals("weekly", call { store.getSimpleData("user1", "lastPage", it) })
        assertEquals("another user's value is apart", "", call { store.getSimpleData("user2", "lastPage", it) })
    }

    @Test
    fun logMasksAllButTheTail() {
        val masked = call { HnLogModule(context).desensitization(4, "13812345678", it) } as String
        assertTrue(masked.endsWith("5678"))
        assertFalse(masked.contains("1381234"))
    }

    @Test
    fun hostConstantsDescribeTheApp() {
        val constants = MagicHostModule(context).constants
        assertEquals("Android", constants["os"])
        assertEquals("en", constants["language"])
        assertFalse("no activity: no layout keys", constants.containsKey("isLandscape"))
    }

    @Test
    fun appModuleCountsOnlyEnabledInstalledApps() {
        listOf("com.example.on" to true, "com.example.off" to false).forEach { (name, on) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = on }
            })
        }
        val module = HnAppModule(context)
        assertEquals(true, call { module.checkAppInstalled("com.example.on", it) })
        assertEquals("installed but disabled", false, call { module.checkAppInstalled("com.example.off", it) })
        assertEquals(false, call { module.checkAppInstalled("com.example.absent", it) })
    }

    @Test
    fun settingsAnswerTheSignedInUsersSyncStateAndNothingSignedOut() {
        val settings = HnSettingModule(context)
        assertNull(call { settings.getDataSyncStatus(it) })
        accountFlow().value = AccountModel().apply { syncSportData = 1 }
        val sync = call { settings.getDataSyncStatus(it) } as ReadableMap
        assertEquals(listOf(0, 1, 0), listOf("syncPersonalInfo", "syncSportData", "syncHealthData").map { sync.getInt(it) })
        assertEquals(1, (call { settings.getUnit(it) } as ReadableMap).getInt("metricUnit"))
    }

    @Test
    fun toastShowsTheBundlesMessage() {
        HnToastModule(context).showToast("Saved", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun systemModuleColoursTheNavigationBarAndReportsDarkModeChanges() {
        val system = HnSystemModule(context)
        val page = resumeOnActivity()
        assertEquals(0, call { system.navigationBarColor("#11223380", it) })
        assertEquals("#RRGGBBAA is read as #AARRGGBB", Color.parseColor("#80112233"), page.window.navigationBarColor)

        assertEquals(0, call { system.registerUIModeListener(it) })
        RuntimeEnvironment.setQualifiers("+night")
        app.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ui_mode_change_listener" to true), js.events.toList())

        assertEquals(0, call { system.unregisterUIModeListener(it) })
        app.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no events after unregistering", 1, js.events.size)
    }

    @Test
    fun systemModuleAnswersMinusOneForAColourItCannotRead() {
        val system = HnSystemModule(context)
        val page = resumeOnActivity()
        val before = page.window.navigationBarColor
        assertEquals(-1, call { system.navigationBarColor("#1122338", it) })
        assertEquals("the bar keeps its colour", before, page.window.navigationBarColor)
    }

    @Test
    fun networkModuleForwardsRequestsAndRejectsFailures() {
        TestNetwork.backend.handle("/rn/echo") { req ->
            BackendStandIn.Reply(200, "page=${req.query["page"]} trace=${req.header("x-trace")}")
        }
        TestNetwork.backend.handle("/rn/broken") { BackendStandIn.Reply(500, "down") }
        val network = HnNetworkModule(context)
        assertEquals("page=2 trace=7", call { network.doGet("ROOT", "rn/echo", "{\"page\":2}", "{\"x-trace\":7}", it) })
        val failure = runCatching { call { network.doGet("ROOT", "rn/broken", null, null, it) } }.exceptionOrNull()
        assertEquals("-1", (failure as JsSide.Rejected).code)
        assertEquals(true, call { network.isNetworkConnected(it) })
    }

    @Test
    fun networkModuleTellsTheBundleOfConnectionChanges() {
        val network = HnNetworkModule(context)
        assertEquals(0, call { network.registerNetWorkChangeListener(it) })
        // Robolectric's network is mobile data.
        app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("networkStatusListener" to "network_type_mobile"), js.events.toList())

        assertEquals(0, call { network.unRegisterNetWorkChangeListener(it) })
        app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, js.events.size)
    }

    @Test
    fun reportModuleAnswersMinusOneWhileCrashReportingIsOff() {
        assertEquals(-1, call { HnReportModule(context).reportErrorToTingYun("{\"message\":\"boom\",\"stack\":\"at x\"}", it) })
    }

    @Test
    fun reportModuleAnswersMinusOneForAnErrorItCannotRead() {
        val report = HnReportModule(context)
        assertEquals(-1, call { report.reportErrorToTingYun(null, it) })
        assertEquals(-1, call { report.reportErrorToTingYun("{\"message\":\"boom\"}", it) })
    }

    @Test
    fun shareModuleAnswersMinusOneForANetworkImage() {
        assertEquals(-1, call { HnShareModule(context).hnShareImage("{\"isNetworkImg\":true}", it) })
    }

    @Test
    fun shareModuleAnswersMinusOneWithNothingToShare() {
        val share = HnShareModule(context)
        assertEquals(-1, call { share.hnShareImage(null, it) })
        assertEquals(-1, call { share.hnShareImage("{\"isNetworkImg\":false,\"shareChanel\":99,\"imageBase64\":\"\"}", it) })
        assertEquals(-1, call { share.hnShareWebpage(null, it) })
    }

    @Test
    fun shareModuleHandsAWebpageToTheSystemShareSheet() {
        val share = HnShareModule(context)
        val params = "{\"title\":\"My week\",\"webpageUrl\":\"https://example.com/w\",\"shareChannel\":99}"
        assertEquals("no page to share from", -1, call { share.hnShareWebpage(params, it) })

        resumeOnActivity()
        assertEquals(0, call { share.hnShareWebpage(params, it) })
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("My week https://example.com/w", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
