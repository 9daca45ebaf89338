package com.dorbebex.research.startup

import android.app.Application
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AgreementCache
import unnamed.MineApiService
import unnamed.PrivacyAgreementConfig
import unnamed.PrivacySignManager
import unnamed.SpUtils
import unnamed.privacySignCoroutine
import unnamed.userSignQuery

/** The privacy-sign jobs: which agreements a signed-in user has signed, and signing them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacySignTest {
    private val backend get() = TestNetwork.backend
    private val saved = ArrayList<Any?>()

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        backend.handle("/biz/ams/save") { saved.add(it.body); mapOf("errorCode" to 0) }
    }

    private fun agr(type: Int, agree: Boolean, version: Long, newest: Long) =
        mapOf("agrType" to type, "isAgree" to agree, "version" to version, "newestVersion" to newest)

    /** Answers the sign query with [signInfo], both agreements at version 20240919, and runs the query. */
    private fun query(vararg signInfo: Map<String, Any>): Map<Int, List<Int>> {
        backend.handle("/biz/ams/query") {
            mapOf(
                "errorCode" to 0,
                "signInfo" to signInfo.toList(),
                "versionInfo" to listOf(mapOf("agrType" to 1539, "newestVersion" to 20240919), mapOf("agrType" to 1540, "newestVersion" to 20240919)),
            )
        }
        runBlocking { userSignQuery("user-1", null) }
        return PrivacySignManager.signStatusFlow.replayCache.last()
    }

    @Test
    fun signQueryPublishesWhatTheUserStillHasToSign() {
        assertEquals(mapOf(1 to emptyList<Int>()), query(agr(1539, true, 20240919, 20240919), agr(1540, true, 20240919, 20240919)))
        assertEquals(20240919L, SpUtils.getInstance().getLong("PRIVACY_AGREEMENT_VERSION", -1L))
        // A declined agreement is named; newer versions of both mean both are to be signed again.
        assertEquals(mapOf(2 to listOf(1540)), query(agr(1539, true, 20240919, 20240919), agr(1540, false, 20240919, 20240919)))
        assertEquals(mapOf(5 to emptyList<Int>()), query(agr(1539, true, 20240101, 20240919), agr(1540, true, 20240101, 20240919)))
        assertEquals(mapOf(2 to emptyList<Int>()), query())
    }

    @Test
    fun signQueryWithoutUserOrWithServerErrorPublishesNoUpdate() {
        var code = 0
        runBlocking { userSignQuery("", { c, _ -> code = c }) }
        assertEquals(-1, code)
        backend.handle("/biz/ams/query") { throw BackendStandIn.Failure("500", "down") }
        runBlocking { userSignQuery("user-1", null) }
        assertEquals(mapOf(1 to emptyList<Int>()), PrivacySignManager.signStatusFlow.replayCache.last())
    }

    @Test
    fun signingSavesBothAgreementsAtTheStoredVersions() {
        SpUtils.getInstance().putLong("PRIVACY_AGREEMENT_VERSION", 20240919L)
        SpUtils.getInstance().putLong("USER_AGREEMENT_VERSION", 20240920L)
        var result = -1
        runBlocking { privacySignCoroutine(listOf(1539, 1540)) { c, _ -> result = c } }
        assertEquals(1, result)
        val body = saved.single().toString()
        assertTrue(body, body.contains("agrType=1540") && body.contains("20240920"))
        assertTrue(body, body.contains("agrType=1539") && body.contains("20240919"))

        backend.handle("/biz/ams/save") { throw BackendStandIn.Failure("500", "down") }
        runBlocking { privacySignCoroutine(listOf(1539)) { c, _ -> result = c } }
        assertEquals(0, result)
    }

    @Test
    fun agreementsSignedOnTheServerNeedNoSigningThere() {
        com.dorbebex.research.backend.ResearchEndpoints.install(backend)
        backend.collection("agreementSigns").clear()
        SpUtils.getInstance().putLong("PRIVACY_AGREEMENT_VERSION", 20240919L)
        SpUtils.getInstance().putLong("USER_AGREEMENT_VERSION", 20240919L)
        var result = -1
        runBlocking { privacySignCoroutine(listOf(1539, 1540)) { c, _ -> result = c } }
        assertEquals(1, result)
        TestNetwork.signIn("10086001")
        runBlocking { userSignQuery("10086001", null) }
        assertEquals(mapOf(1 to emptyList<Int>()), PrivacySignManager.signStatusFlow.replayCache.last())
    }

    @Test
    fun anUpdateNoticeWithoutItsTextGivesAnEmptyText() {
        val notice = mutableMapOf<String, Any>("agrType" to 1539, "version" to 20241001)
        backend.handle("/biz/ams/getChg") { mapOf("errorCode" to 0, "noticeInfoList" to listOf(notice)) }
        assertEquals("", runBlocking { AgreementCache.PrivacyHelper.getPrivacyAgreement(PrivacyAgreementConfig()) })
        notice["chgNotice"] = "Section 3 now names the study sites."
        assertEquals("Section 3 now names the study sites.", runBlocking { AgreementCache.PrivacyHelper.getPrivacyAgreement(PrivacyAgreementConfig()) })
    }

    @Test
    fun firstAgreementSkipsTheSignDialogOnce() {
        PrivacySignManager.firstPrivacyAgreed = true
        assertFalse(PrivacySignManager.checkShowSignDialog(listOf(1539)))
        assertTrue(PrivacySignManager.checkShowSignDialog(listOf(1539)))
    }
}
