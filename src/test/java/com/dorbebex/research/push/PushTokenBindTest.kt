package com.dorbebex.research.push

import android.app.Application
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.module.mine.mainmodule.viewmodule.AboutViewModel
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineDialogEvent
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
import unnamed.SuspendApiResult
import unnamed.ApiServiceRegistry
import unnamed.MineApiService
import unnamed.PushTokenRepository
import unnamed.SpUtils

/** The push-token bind and the push-record erase against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenBindTest {
    private val backend = TestNetwork.backend

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        // Signing in elsewhere in this JVM binds the stand-in account's token too.
        backend.collection("pushRecords").removeIf { it["userId"] == "10086001" }
        backend.collection("tokens").add(mutableMapOf("userId" to "10086001", "at" to "at-push", "rt" to "rt-push"))
    }

    private fun req(token: String) = PushTokenReq("dev-1", "honor", "phone", "m1", "1.0", token, "en-US", "", "9")

    private fun records() = backend.collection("pushRecords").filter { it["userId"] == "10086001" }.map { it["pushToken"] }

    @Test
    fun bindKeepsOneTokenPerDeviceAndEraseDropsThem() = runBlocking {
        ApiServiceRegistry.setUserInfo("10086001", "at-push")
        assertEquals(SuspendApiResult.Success(true), PushTokenRepository().bindToken(req("t1")))
        PushTokenRepository().bindToken(req("t2"))
        assertEquals(listOf("t2"), records())
        assertEquals(SuspendApiResult.Success(true), ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).erasePushInfo())
        assertTrue(records().isEmpty())
    }

    @Test
    fun bindWithAStaleTokenIsRefused() = runBlocking {
        ApiServiceRegistry.setUserInfo("10086001", "stale")
        assertEquals(30002, (PushTokenRepository().bindToken(req("t1")) as SuspendApiResult.ApiError).code)
        assertTrue(records().isEmpty())
    }

    /**
     * The About page's stop-service and stop-and-delete answers both erase the push record before
     * the service stops; a refused erase stops the flow there, with nothing cleared.
     */
    @Test
    fun stoppingTheServiceOrDeletingTheDataErasesThePushRecordFirst() {
        fun stop(token: String, flow: AboutViewModel.() -> Unit, done: MineDialogEvent) {
            ApiServiceRegistry.setUserInfo("10086001", token)
            val events = ArrayList<MineDialogEvent>()
            AboutViewModel().apply { stopServiceUiState.observeForever { events.add(it) } }.flow()
            TestSignIn.await { done in events }
        }
        // Stopping erases the user's records on the backend stand-in, which outlives this test.
        val userData = listOf("testers", "projectJoins", "tokens", "friends", "questionnaireAnswers",
            "userButtonConfigs", "friendQrCodes", "pushRecords", "pointBalances")
        val seed = userData.associateWith { name -> backend.collection(name).map { LinkedHashMap(it) } }
        try {
            ApiServiceRegistry.setUserInfo("10086001", "at-push")
            runBlocking { PushTokenRepository().bindToken(req("t1")) }
            SpUtils.getDefault().putString("stop-probe", "kept")
            stop("stale", { clickStopDialogEnter(2) }, MineDialogEvent.Failure())
            assertEquals(listOf("t1"), records())
            assertEquals("kept", SpUtils.getDefault().getString("stop-probe", ""))

            stop("at-push", { clickStopDialogEnter(2) }, MineDialogEvent.Success(2))
            assertTrue(records().isEmpty())
            assertTrue("the service stopped", backend.collection("tokens").none { it["userId"] == "10086001" })
            assertEquals("", SpUtils.getDefault().getString("stop-probe", ""))

            backend.collection("tokens").add(mutableMapOf("userId" to "10086001", "at" to "at-push", "rt" to "rt-push"))
            ApiServiceRegistry.setUserInfo("10086001", "at-push")
            runBlocking { PushTokenRepository().bindToken(req("t2")) }
            stop("at-push", { realDeleteUserAllData() }, MineDialogEvent.Success(3))
            assertTrue(records().isEmpty())
        } finally {
            seed.forEach { (name, rows) -> backend.collection(name).apply { clear(); addAll(rows) } }
        }
    }
}
