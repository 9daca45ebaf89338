package com.dorbebex.research.network

import android.app.Application
import com.dorbebex.health.library.account.repository.network.response.TokenInfoBean
import com.dorbebex.research.backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SuspendApiResult
import unnamed.ApiFactory
import unnamed.ApiServiceRegistry
import unnamed.ConfigFailure
import unnamed.ConfigManager
import unnamed.LoadRequest
import unnamed.RequestSource
import unnamed.SecretInfo
import unnamed.SpUtils
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Requests through the app's ApiFactory and registered interfaces against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStackTest {
    interface ProbeApi {
        @POST("/test/probe")
        suspend fun probe(@Body body: Map<String, String>): SuspendApiResult<Map<String, String>>

        @POST("/test/probe")
        suspend fun token(@Body body: Map<String, String>): SuspendApiResult<TokenInfoBean>
    }

    private val backend = TestNetwork.backend
    private val plainPath = "/biz/openApi/system/config/info/get"

    @Before
    fun setUp() {
        TestNetwork.wire(ProbeApi::class.java)
        // The shared ConfigManager and SpUtils keep what earlier tests loaded: start without it.
        ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SpUtils.cache.putString("ConfigManager_heartrate_version_code", "")
    }

    /** Loads through ConfigManager; waits for the failure callback too when one is expected. */
    private fun load(keys: List<String>, failing: Boolean = false): Pair<Map<String, Any?>, ConfigFailure?> {
        val succeeded = CountDownLatch(1)
        val failed = CountDownLatch(1)
        var configs: Map<String, Any?> = emptyMap()
        var failure: ConfigFailure? = null
        ConfigManager.getInstance().loadConfigs(keys, { configs = it; succeeded.countDown() }, { failure = it; failed.countDown() }, true, null)
        assertTrue(succeeded.await(20, TimeUnit.SECONDS))
        if (failing) assertTrue(failed.await(20, TimeUnit.SECONDS))
        return configs to failure
    }

    private fun <T> withHandler(path: String, handler: BackendStandIn.Handler, block: () -> T): T {
        val original = backend.handler(path)
        backend.handle(path, handler)
        try {
            return block()
        } finally {
            backend.handle(path, original)
        }
    }

    private var refreshes = 0

    /**
     * Wires the factory with a token hook that takes the expired code 66666 and counts its refreshes,
     * and puts ProbeApi on a host of its own: the ROOT host's client has no token check.
     */
    private fun refreshWith(refresh: () -> Boolean) {
        ApiServiceRegistry.addApi(ProbeApi::class.java, backend.url() + "other/")
        val factory = ApiServiceRegistry.apiFactory
        ApiServiceRegistry.apiFactory = ApiFactory(factory.context, factory.vendorPlatform, factory.secretInfo,
            LoadRequest(arrayListOf("66666"), arrayListOf<Any>(), object : RequestSource {
                override fun isRefreshRequired(code: String?) = code == "66666"
                override suspend fun updateAccessToken(): Boolean { refreshes++; return refresh() }
            }, null))
    }

    @Test
    fun aRefreshThatThrowsLetsTheNextExpiredRequestRefreshAgain() = runBlocking {
        refreshWith { throw IOException("offline") }
        backend.handle("/test/probe") { throw BackendStandIn.Failure("66666", "expired") }
        val api = ApiServiceRegistry.getOrCreateApi(ProbeApi::class.java)
        api.probe(emptyMap())
        api.probe(emptyMap())
        assertEquals(2, refreshes)
    }

    @Test
    fun anExpiredRequestWhoseTokenWasRefreshedMeanwhileIsRepeatedNotRefreshedAgain() = runBlocking {
        refreshWith { true }
        ApiServiceRegistry.setUserInfo("uid7", "at-old")
        var answers = 0
        backend.handle("/test/probe") { req ->
            if (answers++ > 0) return@handle req.body
            // The expired answer comes after another request's refresh has set a new token.
            ApiServiceRegistry.setUserInfo("uid7", "at-new")
            throw BackendStandIn.Failure("66666", "expired")
        }
        assertEquals(SuspendApiResult.Success(mapOf("a" to "b")), ApiServiceRegistry.getOrCreateApi(ProbeApi::class.java).probe(mapOf("a" to "b")))
        assertEquals(0, refreshes)
    }

    @Test
    fun remoteConfigIsFetchedDecodedAndCached() {
        val before = backend.requests().count { it.endsWith(plainPath) }
        val (configs, failure) = load(listOf("heartrate_version_code"))
        assertNull(failure)
        assertEquals("19.0.0.162", configs["heartrate_version_code"])
        assertEquals("\"19.0.0.162\"", SpUtils.cache.getString("ConfigManager_heartrate_version_code", ""))

        var cached: Map<String, Any?> = emptyMap()
        runBlocking { ConfigManager.getInstance().loadConfigsSuspend(listOf("heartrate_version_code"), { cached = it }) }
        assertEquals("19.0.0.162", cached["heartrate_version_code"])
        assertEquals(before + 1, backend.requests().count { it.endsWith(plainPath) })
    }

    @Test
    fun encryptedConfigTravelsSealedBothWays() {
        backend.collection("configs").add(mutableMapOf<String, Any>("key" to "point_pri_key_prd", "value" to "k-123"))
        val (configs, failure) = load(listOf("point_pri_key_prd"))
        assertNull(failure)
        assertEquals("k-123", configs["point_pri_key_prd"])
        assertTrue(backend.requests().contains("GET /biz/openApi/system/getCloudPublicKey"))
        assertTrue(backend.requests().contains("POST /biz/openApi/system/enc/config/info/get enc"))
    }

    @Test
    fun aStoredServerKeyThatFailsToDecodeIsSetUpAgainNotSkipped() {
        // As a fresh start finds it: no key agreed yet, and a stored server key that does not decode.
        val secretInfo = ApiServiceRegistry.secretInfo
        SecretInfo::class.java.getDeclaredField("publicKey").apply { isAccessible = true }.set(secretInfo, null)
        secretInfo.secretKey = null
        secretInfo.initialized = false
        SpUtils.cache.putString("key_net_public_key", "stale-key")
        SpUtils.cache.putString("ConfigManager_point_pri_key_prd", "")
        backend.collection("configs").add(mutableMapOf<String, Any>("key" to "point_pri_key_prd", "value" to "k-7"))
        try {
            assertEquals(619, load(listOf("point_pri_key_prd"), failing = true).second!!.apiError!!.code)
            load(listOf("point_pri_key_prd"))
            assertFalse("nothing goes out unencrypted", backend.requests().contains("POST /biz/openApi/system/enc/config/info/get"))
        } finally {
            SpUtils.cache.putString("key_net_public_key", "")
        }
        assertEquals("k-7", load(listOf("point_pri_key_prd")).first["point_pri_key_prd"])
    }

    @Test
    fun requestsCarryTheAppHeadersAndUserAuth() {
        ApiServiceRegistry.setUserInfo("uid7", "tok9")
        var headers: Map<String, String> = emptyMap()
        withHandler(plainPath, { req -> headers = req.headers; mapOf("configs" to emptyMap<String, Any>()) }) {
            load(listOf("app_download_url"))
        }
        assertEquals("AT_uid7_tok9", headers["x-auth-info"])
        assertEquals("android", headers["platform"])
        assertEquals("YOUR_PRODUCT_ID", headers["appid"])
        assertTrue(headers["requestid"]!!.matches(Regex("[0-9a-f]{32}")))
        assertEquals("false", headers["isencrypt"])
        assertNull("an isEncrypt:false request carries no client key", headers["x-ap"])
    }

    @Test
    fun httpBusinessAndNetworkErrorsEndInApiErrors() {
        val http = withHandler(plainPath, { BackendStandIn.Reply(503, "down") }) { load(listOf("dcThreshold"), failing = true) }
        assertEquals(503, http.second!!.v1Error!!.code)
        assertTrue("the error body is the message", http.second!!.v1Error!!.errorMsg!!.endsWith("error message: down"))
        val business = withHandler(plainPath, { throw BackendStandIn.Failure("4001", "expired") }) { load(listOf("dcThreshold"), failing = true) }
        assertEquals(4001, business.second!!.v1Error!!.code)
        // A request that throws (here no url is registered for the api) ends in an error as well.
        ApiServiceRegistry.apiUrls.remove(unnamed.ConfigApi::class.java)
        ApiServiceRegistry.apiCache.clear()
        assertEquals(-1, load(listOf("dcThreshold"), failing = true).second!!.v1Error!!.code)

        val dead = "http://127.0.0.1:1/"
        unnamed.HnGrsManager.mHostMap[unnamed.ApmVendor.ROOT.key()] = dead
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(unnamed.ConfigApi::class.java, dead)
        val offline = load(listOf("dcThreshold"), failing = true)
        assertEquals("ExceptionCatchInterceptor answers a transport failure with 619", 619, offline.second!!.v1Error!!.code)
        assertTrue(offline.first.isEmpty())
    }

    @Test
    fun suspendApiResultCarriesDataOrTheError() = runBlocking {
        val api = ApiServiceRegistry.getOrCreateApi(ProbeApi::class.java)
        backend.handle("/test/probe") { req -> req.body }
        assertEquals(SuspendApiResult.Success(mapOf("a" to "b")), api.probe(mapOf("a" to "b")))
        backend.handle("/test/probe") { throw BackendStandIn.Failure("5001", "no") }
        assertEquals(SuspendApiResult.ApiError("no", 5001, "business"), api.probe(emptyMap()))
        backend.handle("/test/probe") { BackendStandIn.Reply(500, "") }
        assertEquals(500, (api.probe(emptyMap()) as SuspendApiResult.ApiError).code)
        backend.handle("/test/probe") { BackendStandIn.Reply(200, "not json") }
        assertEquals("network", (api.probe(emptyMap()) as SuspendApiResult.ApiError).type)
    }

    @Test
    fun beansAreReadUnderTheirMoshiNames() = runBlocking {
        val api = ApiServiceRegistry.getOrCreateApi(ProbeApi::class.java)
        backend.handle("/test/probe") { mapOf("userId" to "u1", "at" to "a-1", "rt" to "r-1") }
        val token = (api.token(emptyMap()) as SuspendApiResult.Success).data!!
        assertEquals(TokenInfoBean("u1", "a-1", "r-1"), token)
    }
}
