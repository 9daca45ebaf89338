package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.TestAppDatabase.resetResearchDataBase
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.research.backend.ResearchEndpoints
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse
import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenRequest
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenResponse
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The demo build's start jobs (HomeTabFragment's launchTasks): joining the demo BP study after
 * signing its agreements, and a week of demo BP readings written once per user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DemoBpJobsTest {
    private val study = "YOUR_STUDY_PROJECT_ID"
    private val backend get() = TestNetwork.backend
    private val agreements = ArrayList<Map<String, Any>>()

    @Before
    fun start() {
        val root = TestNetwork.wire(AccountApi::class.java)
        // Other tests answer the agreement endpoints their own way: this one needs the server's.
        ResearchEndpoints.install(backend)
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        runBlocking { HnAccountManager.init(null) }
        ResearchStack.initResearchStack(ApplicationProvider.getApplicationContext(), true)
        if (backend.collection("projects").none { it["projectId"] == study }) {
            backend.collection("projects").add(mutableMapOf("projectId" to study, "name" to "Demo blood pressure study"))
        }
        backend.collection("projectJoins").removeIf { it["projectId"] == study }
        backend.collection("agreementSigns").clear()
        agreements.clear()
        agreements.addAll(backend.collection("agreements"))
        joinCache().clear()
        resetResearchDataBase()
        TestSignIn.signOut()
        TestSignIn.signIn()
        // Earlier tests in this JVM may have left readings in the research database's file.
        runBlocking(Dispatchers.IO) { ResearchDataBase.getInstance()!!.clearAllTables() }
        // The research kit's own sign-in, as the study pages do it with the account's code.
        val token = CompletableFuture<BridgeResponse<GetTokenResponse>>()
        BridgeManager.Builder(study, BridgeConfig(root)).build()
        BridgeManager.getInstance(study).authenticationProvider.getToken(
            GetTokenRequest("TEST_AUTH_${SignInStandIn.userId}_1"),
            object : BridgeCallback<GetTokenResponse> {
                override fun onSuccess(response: BridgeResponse<GetTokenResponse>) { token.complete(response) }
                override fun onFailure(errorStatus: Int, errorMessage: String?) { token.completeExceptionally(AssertionError(errorMessage)) }
                override fun onError(e: Exception) { token.completeExceptionally(e) }
            },
        )
        assertEquals("200", token.get(10, TimeUnit.SECONDS).code)
    }

    @After
    fun stop() {
        backend.collection("agreements").apply { clear(); addAll(agreements.map { HashMap(it) }) }
        resetResearchDataBase()
        TestSignIn.signOut()
        HeaderUtil.getInstance().setAuthInfo(null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun joinCache() = StudyJoinManager::class.java.getDeclaredField("joinCache\$delegate")
        .apply { isAccessible = true }.let { (it.get(StudyJoinManager) as Lazy<ConcurrentHashMap<String, Boolean>>).value }

    private fun joined() = backend.collection("projectJoins").count { it["projectId"] == study }

    private fun demoReadings() = runBlocking(Dispatchers.IO) { ResearchDataBase.getInstance()!!.getNormalBPDao().nonCloudRecords }

    @Test
    fun theDemoStartJoinsTheBpStudyAfterSigningItsAgreementsAndWritesAWeekOfReadingsOnce() {
        runBlocking { coroutineScope { launchTasks() } }

        assertEquals(1, joined())
        assertEquals(setOf(1597L to 3L, 1598L to 2L),
            backend.collection("agreementSigns").map { (it["agrType"] as Number).toLong() to (it["version"] as Number).toLong() }.toSet())
        val readings = demoReadings()
        assertEquals(14, readings.size)
        assertTrue(readings.all { it.calibrationState == 1 && it.highPressure!! in 100..120 })
        assertTrue(SpUtils.getInstance().getBoolean("key_is_generate_demo_bp_data_${SignInStandIn.userId}", false))

        // A later start neither joins again nor writes the readings twice.
        runBlocking { coroutineScope { launchTasks() } }
        assertEquals(1, joined())
        assertEquals(14, demoReadings().size)
    }

    @Test
    fun aJoinThatFailsIsRetriedAtTheNextStartAndAJoinedStudyIsNotJoinedAgain() = runBlocking {
        // The server knows none of the study's agreements: nothing is signed, nothing joined.
        backend.collection("agreements").clear()
        StudyJoinManager.innerCheckAndJoin()
        assertEquals(0, joined())
        assertEquals(false, joinCache()[HealthLogger.getAccountModelUserId(HnAccountManager)])

        // The next start tries the join again, and it goes through once the agreements are served.
        backend.collection("agreements").addAll(agreements.map { HashMap(it) })
        StudyJoinManager.innerCheckAndJoin()
        assertEquals(1, joined())

        // Joined on the server already (another phone): the state query is enough, nothing is signed.
        joinCache().clear()
        backend.collection("agreementSigns").clear()
        StudyJoinManager.innerCheckAndJoin()
        assertEquals(1, joined())
        assertTrue(backend.collection("agreementSigns").isEmpty())
    }

    @Test
    fun signedOutNeitherJobDoesAnything() = runBlocking {
        HnAccountManager.clearLoginCache()
        TestSignIn.await { !HnAccountManager.isLogin() && HnAccountManager.accountModel.value == null }
        resetResearchDataBase()
        coroutineScope { launchTasks() }
        assertEquals(0, joined())
        assertNull(ResearchDataBase.getInstance())
    }
}
