package com.dorbebex.research.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import unnamed.ApmVendor
import unnamed.HnGrsManager
import unnamed.ApiServiceRegistry
import unnamed.AppComponents
import unnamed.ConfigItem
import unnamed.DataReporter
import unnamed.DnsCacheStore
import unnamed.DnsDatabase
import unnamed.DnsManager
import unnamed.SystemDnsResolver
import unnamed.TencentDnsResolver
import java.net.URL

/** HttpDns as InitManager.initNetwork sets it up: the HTTP DNS stand-in, the dns_data cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpDnsTest {
    interface ProbeApi {
        @POST("/test/dns")
        suspend fun probe(@Body body: Map<String, String>): SuspendApiResult<Map<String, String>>
    }

    private val backend = TestNetwork.backend
    private lateinit var dnsManager: DnsManager

    private fun dnsQueries() = backend.requests().count { it == "GET /d" }

    @Before
    fun setUp() {
        TestNetwork.wire()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val config = AppComponents.DnsConfig.Builder().apply {
            setDnsResolver(listOf(TencentDnsResolver().apply { setHttpsSwitch(true); setToken("t"); setTimeoutMills(2000) }))
            disableDefaultDnsResolver()
            setConfigHosts("localhost", "unknown-host.invalid")
            setDataReporter(DataReporter())
        }.build()
        DnsDatabase.INSTANCE.opened.set(false)
        DnsCacheStore.instance = DnsCacheStore(app)
        dnsManager = DnsManager(DnsCacheStore.instance).apply {
            useDefaultResolver = config.useDefaultResolver
            dnsResolvers = config.dnsResolvers
            configHosts = config.configHosts
        }
        AppComponents.instance.dnsManager = dnsManager
        AppComponents.instance.initialized.set(true)
    }

    @Test
    fun localhostResolvesThroughHttpDnsAndTheAnswerIsCached() = runBlocking {
        val root = "http://localhost:" + URL(backend.url()).port + "/"
        HnGrsManager.mHostMap[ApmVendor.ROOT.key()] = root
        ApiServiceRegistry.addApi(ProbeApi::class.java, root)
        backend.handle("/test/dns") { req -> req.body }
        val before = dnsQueries()
        val answer = ApiServiceRegistry.getOrCreateApi(ProbeApi::class.java).probe(mapOf("a" to "b"))
        assertEquals(SuspendApiResult.Success(mapOf("a" to "b")), answer)
        assertEquals("a miss asks the HTTP DNS server", before + 1, dnsQueries())
        val record = DnsCacheStore.instance!!.findModule("localhost")!!
        assertEquals(listOf("127.0.0.1"), record.ips)
        assertTrue(record.cached)

        assertEquals(listOf("127.0.0.1"), SystemDnsResolver().lookup("localhost").map { it.hostAddress })
        assertEquals("a fresh record is a hit", before + 1, dnsQueries())

        val expired = ConfigItem.Builder("localhost").apply {
            ips = listOf("127.0.0.2"); dnsType = 2; ttl = 60; modifyTime = System.currentTimeMillis() - 61_000
        }
        DnsCacheStore.instance!!.setModules(listOf(ConfigItem(expired)))
        assertEquals(listOf("127.0.0.1"), dnsManager.lookup("localhost")!!.ips)
        assertEquals("an expired record is asked again", before + 2, dnsQueries())
    }

    @Test
    fun unresolvedAndUnlistedHostsAreLeftToTheSystemAndAStaleRecordOutlivesAFailure() {
        assertNull("the server answers 0 for a host it can't resolve", dnsManager.lookup("unknown-host.invalid"))
        val before = dnsQueries()
        assertNull("hosts outside the configured list are not asked", dnsManager.lookup("127.0.0.1"))
        assertEquals(before, dnsQueries())

        val stale = ConfigItem.Builder("localhost").apply {
            ips = listOf("127.0.0.1"); ttl = 60; modifyTime = System.currentTimeMillis() - 3_600_000
        }
        DnsCacheStore.instance!!.setModules(listOf(ConfigItem(stale)))
        val server = System.getProperty("httpdns.server")
        try {
            System.setProperty("httpdns.server", "http://127.0.0.1:1")
            dnsManager.dnsResolvers = listOf(TencentDnsResolver().apply { setHttpsSwitch(true) })
            assertEquals(listOf("127.0.0.1"), dnsManager.lookup("localhost")!!.ips)
        } finally {
            System.setProperty("httpdns.server", server)
        }
    }
}
