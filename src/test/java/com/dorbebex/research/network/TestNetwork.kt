package com.dorbebex.research.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.backend.BackendStandIn
import unnamed.ApiFactory
import unnamed.ApiNotation
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.AppContextHolder
import unnamed.CloudKeyApi
import unnamed.ConfigApi
import unnamed.DeviceInfoProvider
import unnamed.HnGrsManager
import unnamed.LoadRequest
import java.util.UUID

/**
 * One backend stand-in for the test JVM (the client's key agreement with it outlives a test), and
 * the network wiring as InitManager.initNetwork does it: GRS lookup, factory, ROOT registrations.
 */
object TestNetwork {
    val backend: BackendStandIn by lazy { BackendStandIn.start() }

    fun wire(vararg apis: Class<*>): String {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        AppContextHolder.application = app
        AppContextHolder.environment = "prd"
        System.setProperty("grs.base.url", backend.url())
        HnGrsManager.syncGetGrsUrls("DE")
        HnGrsManager.grsLatch.countDown()
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.apiFactory = ApiFactory(
            app, DeviceInfoProvider(app, "YOUR_PRODUCT_ID"), ApiServiceRegistry.secretInfo,
            LoadRequest(arrayListOf("66666"), arrayListOf<Any>(), null, null),
        )
        val root = HnGrsManager.getGrsUrls(true).getValue(ApmVendor.ROOT.key())
        for (api in listOf(CloudKeyApi::class.java, ConfigApi::class.java) + apis) {
            ApiServiceRegistry.addApi(api, root)
        }
        ApiServiceRegistry.netInitLock.countDown()
        pointMemberCard(backend)
        return root
    }

    /**
     * The member card's servers on the stand-in, as the start command points them: the URLs
     * member_config.json gives (loaded once the member card has its context) with this machine for
     * their host; its member centre (MC_URL) answers under mc/.
     */
    fun pointMemberCard(to: BackendStandIn = backend) = synchronized(ApiNotation.loader) {
        val urls = ApiNotation.loader.configMap
        if (urls.isEmpty()) runCatching { ApiNotation.loader.loadConfig() }
        urls.replaceAll { key, url -> if (key == "MC_URL") to.url() + "mc/" else url.replace(Regex("^https://[^/]+/"), to.url()) }
    }

    /** Seeds a backend token for userId (and, with account, its account if it has none) and signs the client in with it. */
    fun signIn(userId: String, account: Boolean = false) {
        if (account) addAccount(userId)
        val token = UUID.randomUUID().toString()
        backend.collection("tokens").add(mutableMapOf("userId" to userId, "at" to token, "rt" to ""))
        ApiServiceRegistry.setUserInfo(userId, token)
    }

    /** Seeds an account for userId in the backend unless it has one. */
    fun addAccount(userId: String, account: String = "$userId@example.invalid", nickName: String = userId) {
        if (backend.collection("accounts").none { it["userId"] == userId }) {
            backend.collection("accounts").add(mutableMapOf("userId" to userId, "account" to account, "nickName" to nickName, "avatar" to ""))
        }
    }
}
