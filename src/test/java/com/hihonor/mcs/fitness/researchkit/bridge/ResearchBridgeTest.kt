package com.hihonor.mcs.fitness.researchkit.bridge

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.deviceservice.repo.bean.JoinStateResult
import com.dorbebex.research.network.TestNetwork
import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback
import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.RefreshTokenRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.JoinStudyRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProjectListRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProjectListResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuitStudyRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserJoinStateRequest
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.JoinStudyCallback
import unnamed.ResearchStack

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResearchBridgeTest {
    private lateinit var root: String

    @Before
    fun start() {
        root = TestNetwork.wire()
        // As the app's start does: the kit fetches the server's key and builds its default manager.
        ResearchStack.initResearchStack(ApplicationProvider.getApplicationContext(), true)
        assertTrue(ResearchStack.initialized)
    }

    /** The kit's own sign-in (which the app never makes) is forgotten: its token would go first in later tests' requests. */
    @After
    fun forgetKitSignIn() = HeaderUtil.getInstance().setAuthInfo(null)

    private fun manager(projectId: String): BridgeManager {
        BridgeManager.Builder(projectId, BridgeConfig(root)).build()
        return BridgeManager.getInstance(projectId)
    }

    private fun <T> bridgeCall(call: (BridgeCallback<T>) -> Unit): BridgeResponse<T> {
        val answer = CompletableFuture<BridgeResponse<T>>()
        call(object : BridgeCallback<T> {
            override fun onFailure(errorStatus: Int, errorMessage: String?) {
                answer.completeExceptionally(AssertionError("failure $errorStatus $errorMessage"))
            }

            override fun onSuccess(response: BridgeResponse<T>) {
                answer.complete(response)
            }

            override fun onError(t: Exception) {
                answer.completeExceptionally(t)
            }
        })
        return answer.get(10, TimeUnit.SECONDS)
    }

    private fun networkCall(call: (NetworkCallback) -> Unit): Pair<Int, String> {
        val answer = CompletableFuture<Pair<Int, String>>()
        call(object : NetworkCallback {
            override fun onResponse(requestSuccess: Boolean, httpStatus: Int, data: String) {
                answer.complete(httpStatus to data)
            }

            override fun onError(ex: Exception) {
                answer.completeExceptionally(ex)
            }
        })
        return answer.get(10, TimeUnit.SECONDS)
    }

    private fun joinState(projectId: String): JoinStateResult = runBlocking {
        suspendCoroutine { continuation ->
            val request = UserJoinStateRequest().apply { this.projectId = projectId }
            manager(projectId).studyProjectProvider.isJoinedStudy(request, JoinStudyCallback(continuation))
        }
    }

    private fun signIn(projectId: String) {
        val token = bridgeCall<GetTokenResponse> {
            manager(projectId).authenticationProvider.getToken(GetTokenRequest("TEST_AUTH_10086001_1"), it)
        }
        assertEquals("200", token.code)
    }

    @Test
    fun listsJoinsAndQuitsAStudy() {
        signIn("HR001")
        val page = bridgeCall<ProjectListResponse> {
            manager("HR001").studyProjectProvider.getProjectList(ProjectListRequest(), it)
        }
        assertEquals("200", page.code)
        assertEquals(TestNetwork.backend.collection("projects").size, page.data.content.size)
        assertEquals(JoinStateResult(0, true, 200), joinState("HR001"))

        val join = JoinStudyRequest().apply { projectId = "HR001"; appId = "66666" }
        assertEquals(200, networkCall { manager("HR001").studyProjectProvider.join(join, it) }.first)
        assertEquals(JoinStateResult(1, true, 200), joinState("HR001"))

        val quit = QuitStudyRequest().apply { projectId = "HR001" }
        assertEquals(200, networkCall { manager("HR001").studyProjectProvider.quit(quit, it) }.first)
        assertEquals(JoinStateResult(0, true, 200), joinState("HR001"))
    }

    @Test
    fun aRefreshedTokenSignsTheKitsLaterRequests() {
        val token = bridgeCall<GetTokenResponse> {
            manager("HR001").authenticationProvider.getToken(GetTokenRequest("TEST_AUTH_10086001_1"), it)
        }.data
        val refresh = RefreshTokenRequest().apply { userId = token.userId; rt = token.refreshToken }
        val refreshed = bridgeCall<GetTokenResponse> { manager("HR001").authenticationProvider.refreshToken(refresh, it) }
        assertEquals("200", refreshed.code)
        // The server no longer takes the old access token; the kit's next request goes with the new one.
        assertEquals(JoinStateResult(0, true, 200), joinState("HR001"))
    }

    @Test
    fun aJoinStateTheServerRefusesOrCannotGiveIsNotJoined() {
        signIn("HR001")
        // The server answers with its own code for an unknown study: not joined, no state.
        assertEquals(JoinStateResult(null, false, -1), joinState("NO-SUCH-STUDY"))
        // A server error ends in the kit's error callback: not joined either.
        val backend = TestNetwork.backend
        val handler = backend.handler("/biz/project/joinState")
        backend.handle("/biz/project/joinState") { BackendStandIn.Reply(500, "") }
        try {
            assertEquals(JoinStateResult(null, false, -1), joinState("HR001"))
        } finally {
            backend.handle("/biz/project/joinState", handler)
        }
    }
}
