package com.dorbebex.research.module.rn

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.TestAppDatabase.resetResearchDataBase
import com.dorbebex.research.module.rn.modules.account.HnAccountModule
import com.dorbebex.research.module.rn.modules.device.HnDeviceModule
import com.dorbebex.research.module.rn.modules.device.HnResearchDeviceModule
import com.dorbebex.research.module.rn.modules.local.HnLocalModule
import com.dorbebex.research.module.rn.modules.packages.HnBasePackage
import com.dorbebex.research.module.rn.modules.permission.HnPermissionModule
import com.dorbebex.research.module.rn.modules.research.HnProjectModule
import com.dorbebex.research.module.rn.modules.research.HnResearchDataModule
import com.dorbebex.research.network.TestNetwork
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReadableMap
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenResponse
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AccountModel
import unnamed.ConfigScope
import unnamed.HnGrsManager
import unnamed.ResearchStack

/**
 * The base package's modules that answer from the app's account, watch, research data and study
 * services, built as the container builds them and called as a bundle calls them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var js: JsSide
    private lateinit var page: AppCompatActivity
    private lateinit var modules: Map<String, NativeModule>

    @Before
    fun build() {
        TestNetwork.wire(AccountApi::class.java)
        TestAppDatabase.bindInvalidationService()
        js = JsSide(app)
        // The package registers its permission launchers while its activity is being created.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        page = controller.get()
        modules = HnBasePackage(page).createNativeModules(js.context).associateBy { it.name }
        controller.start().resume()
        js.context.onHostResume(page)
    }

    @After
    fun signOut() {
        accountFlow().value = null
        resetResearchDataBase()
        // The kit's own sign-in is forgotten too: its token would go first in later tests' requests.
        HeaderUtil.getInstance().setAuthInfo(null)
    }

    private inline fun <reified T : NativeModule> module(): T = modules.values.filterIsInstance<T>().single()

    @Test
    fun accountModuleSignsInThroughTheLitePageAndTellsTheBundle() {
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        val account = module<HnAccountModule>()
        try {
            assertEquals(false, js.call { account.isLogin(it) })
            val answer = java.util.concurrent.CompletableFuture<Any?>()
            account.login(js.promise(answer))
            TestSignIn.follow(TestSignIn.signInPageStarted())
            js.awaitUntil("the login answer") { answer.isDone }
            assertEquals("loginSuccess", (answer.get() as ReadableMap).getString("result"))
            assertEquals("loginStatusListener", js.events.single().first)
            val user = js.call { account.getUserInfo(it) } as ReadableMap
            assertEquals(HnAccountManager.accountModel.value!!.nickName, user.getString("nickName"))
            // The account the server names for the user, not a token.
            val stored = TestNetwork.backend.collection("accounts").first { it["userId"] == SignInStandIn.userId }
            assertEquals(stored["account"], user.getString("account"))
        } finally {
            account.unregisterLoginListener()
            TestSignIn.signOut()
        }
    }

    @Test
    fun deviceModulesAnswerFromTheWatchAndForwardItsStateChanges() {
        val standIn = connectWatch()
        val device = module<HnDeviceModule>()
        val research = module<HnResearchDeviceModule>()
        try {
            assertEquals(true, js.call { device.isDeviceConnected(it) })
            assertTrue((js.call { device.getDeviceInfo(it) } as String).contains("\"id\":\"WATCH-0001\""))
            assertEquals(true, js.call { research.sendMeasureSwitchStatus(2, it) })

            research.addListener("onDeviceStateNotify")
            standIn.setConnected(false)
            js.awaitUntil("the state event") { js.events.isNotEmpty() }
            val state = js.events.single()
            assertEquals("onDeviceStateNotify", state.first)
            assertEquals(3, (state.second as ReadableMap).getInt("state"))
            assertEquals(false, js.call { device.isDeviceConnected(it) })
            assertEquals("no watch to set", false, js.call { research.sendMeasureSwitchStatus(2, it) })
        } finally {
            research.removeListener("onDeviceStateNotify")
            standIn.setConnected(true)
        }
    }

    @Test
    fun researchDataModuleReadsAndEditsTheUsersBpSamples() {
        accountFlow().value = AccountModel().apply { userId = "10086002"; deviceId = "10086002" }
        Executors.newSingleThreadExecutor().submit {
            ResearchDataBase.getInstance()!!.getNormalBPDao().insertAndReturnIds(listOf(NormalBloodPressureEntity(1000, "WATCH-0001", 0, 121, 79, 66)))
        }.get()
        val data = module<HnResearchDataModule>()
        val edit = "{\"activity\":2,\"symptom\":1,\"startTime\":\"1000\",\"deviceId\":\"WATCH-0001\"}"
        assertEquals(0, js.call { data.editStudyData("metadata_sample_normal_blood", edit, it) })
        val samples = js.call { data.getStudyData("0", "5000", "metadata_sample_normal_blood", it) } as String
        assertTrue(samples, samples.contains("\"highPressure\":121") && samples.contains("\"activity\":2"))

        assertEquals("a sample without its time", -1, js.call { data.editStudyData("metadata_sample_normal_blood", "{\"activity\":2}", it) })
        assertEquals(-1, js.call { data.editStudyData("unknown", edit, it) })
        assertNull(js.call { data.getStudyData("0", "5000", "unknown", it) })
    }

    @Test
    fun projectModuleJoinsAndQuitsAStudyForTheBundle() {
        ResearchStack.initResearchStack(app, true)
        BridgeManager.Builder("HR001", BridgeConfig(HnGrsManager.getHostUrl(ConfigScope.ROOT))).build()
        val token = java.util.concurrent.CompletableFuture<BridgeResponse<GetTokenResponse>>()
        BridgeManager.getInstance("HR001").authenticationProvider.getToken(GetTokenRequest("TEST_AUTH_10086001_1"), object : BridgeCallback<GetTokenResponse> {
            override fun onSuccess(response: BridgeResponse<GetTokenResponse>) { token.complete(response) }
            override fun onFailure(errorStatus: Int, errorMessage: String?) { token.completeExceptionally(AssertionError(errorMessage)) }
            override fun onError(t: Exception) { token.completeExceptionally(t) }
        })
        assertEquals("200", token.get().code)

        val project = module<HnProjectModule>()
        assertEquals(false, js.call { project.isDemo(it) })
        assertEquals("{\"success\":true,\"code\":200}", js.call { project.changeProjectStatus("HR001", 1, it) })
        assertEquals("{\"success\":true,\"code\":200}", js.call { project.changeProjectStatus("HR001", 0, it) })
        assertEquals("{\"success\":false,\"code\":-1}", js.call { project.changeProjectStatus("HR001", 7, it) })
    }

    @Test
    fun permissionModuleAsksTheHandlerThatClaimsEachPermission() {
        val permissions = module<HnPermissionModule>()
        val asked = JavaOnlyArray.of("RN_PERMISSION_DEVICE_CONNECT", "unclaimed")
        val before = js.call { permissions.checkPermissions(asked, it) } as ReadableMap
        assertEquals(false, before.getBoolean("RN_PERMISSION_DEVICE_CONNECT"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val after = js.call { permissions.checkPermissions(asked, it) } as ReadableMap
        assertEquals(true, after.getBoolean("RN_PERMISSION_DEVICE_CONNECT"))
        assertEquals(false, after.getBoolean("unclaimed"))
        assertEquals(false, js.call { permissions.requestPermission("unclaimed", it) })
    }

    @Test
    fun locationModuleAnswersTheFixOrThatNoProviderIsOn() {
        val location = module<HnLocalModule>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = page.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val none = js.call { location.getLocalInfo(it) } as ReadableMap
        assertEquals(2, none.getInt("resultCode"))

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val answer = java.util.concurrent.CompletableFuture<Any?>()
        location.getLocalInfo(js.promise(answer))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.5; longitude = 114.0 })
        js.awaitUntil("the place") { answer.isDone }
        // The host's geocoder knows no places: the fix is answered like a geocoder failure.
        val place = answer.get() as ReadableMap
        assertEquals(3, place.getInt("resultCode"))
        assertEquals("", place.getString("address"))
    }
}
