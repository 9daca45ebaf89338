package com.dorbebex.research.mine

import android.app.Application
import com.dorbebex.research.network.TestNetwork
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiServiceRegistry
import unnamed.ConfigSyncService
import unnamed.MineApiService
import unnamed.SpUtils

/**
 * Settings' relatives-authorisation switch (job 4) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineSettingsTest {
    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
    }

    /** Runs block off the main thread while the main looper keeps turning, as on the phone. */
    private fun <T> background(block: suspend () -> T): Deferred<T> = CoroutineScope(Dispatchers.IO).async { withTimeout(10_000) { block() } }

    private fun <T> Deferred<T>.get(): T {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return runBlocking { await() }
    }

    @Test
    fun relativesSwitchIsStoredAndReadBack() {
        TestNetwork.signIn("switch-user", account = true)
        val updated = background { ConfigSyncService.buttonConfigUpdates.first() }
        Thread.sleep(200)
        ConfigSyncService.updateSwitchConfig("", "ab000002", "1")
        assertEquals("1", updated.get()!!.buttonValue)
        assertTrue(SpUtils.cache.getBoolean("key_authorized_by_relatives", false))

        // The settings page's query (no button id) hears every switch the user holds.
        SpUtils.cache.putBoolean("key_authorized_by_relatives", false)
        val queried = background { ConfigSyncService.switchQueryRequests.first() }
        Thread.sleep(200)
        ConfigSyncService.querySwitchConfig(0, null)
        assertEquals(Pair(0, Pair<String?, String?>("ab000002", "1")), queried.get())
        assertTrue(SpUtils.cache.getBoolean("key_authorized_by_relatives", false))
    }

    @Test
    fun switchUpdateSignedOutFailsAndStoresNothing() {
        ApiServiceRegistry.setUserInfo(null, null)
        SpUtils.cache.putBoolean("key_authorized_by_relatives", false)
        val updated = background { ConfigSyncService.buttonConfigUpdates.first() }
        Thread.sleep(200)
        ConfigSyncService.updateSwitchConfig("", "ab000002", "1")
        assertNull(updated.get())
        assertFalse(SpUtils.cache.getBoolean("key_authorized_by_relatives", false))
    }
}
