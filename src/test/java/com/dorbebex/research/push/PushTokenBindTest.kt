package com.dorbebex.research.push

import android.app.Application
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.research.push.repository.PushTokenReq
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiResult2
import unnamed.ApiServiceRegistry
import unnamed.MineApiService
import unnamed.PushTokenRepository

/** The push-token bind and the push-record erase against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenBindTest {
    private val backend = TestNetwork.backend

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        backend.collection("tokens").add(mutableMapOf("userId" to "10086001", "at" to "at-push", "rt" to "rt-push"))
    }

    private fun req(token: String) = PushTokenReq("dev-1", "honor", "phone", "m1", "1.0", token, "en-US", "", "9")

    private fun records() = backend.collection("pushRecords").filter { it["userId"] == "10086001" }.map { it["pushToken"] }

    @Test
    fun bindKeepsOneTokenPerDeviceAndEraseDropsThem() = runBlocking {
        ApiServiceRegistry.setUserInfo("10086001", "at-push")
        assertEquals(ApiResult2.Success(true), PushTokenRepository().bindToken(req("t1")))
        PushTokenRepository().bindToken(req("t2"))
        assertEquals(listOf("t2"), records())
        assertEquals(ApiResult2.Success(true), ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).erasePushInfo())
        assertTrue(records().isEmpty())
    }

    @Test
    fun bindWithAStaleTokenIsRefused() = runBlocking {
        ApiServiceRegistry.setUserInfo("10086001", "stale")
        assertEquals(30002, (PushTokenRepository().bindToken(req("t1")) as ApiResult2.ApiError).code)
        assertTrue(records().isEmpty())
    }
}
