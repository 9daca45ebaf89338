package com.hihonor.membercard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.network.TestNetwork
import com.hihonor.membercard.datasource.cache.McCache
import com.hihonor.membercard.datasource.response.McResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccountState
import unnamed.MemberCardManager
import unnamed.SdkConfig
import unnamed.WebWhiteList

/**
 * The member card's account state: the token and card kept per user in the safe store, the
 * server's allow-list, and the token retry that card requests go through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberCardStateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        McSingle.config = SdkConfig(SdkConfig.Builder().apply { config.context = app })
        TestNetwork.pointMemberCard()
        AccountState.cache.clearLogin()
    }

    private fun cardInfo(level: String) = McResponse.CardInfo(
        h5Url = "", experience = 5, gradeLevel = level,
        gradeConfigVO = McResponse.GradeConfig(null, null, null, null, null, 3, 0, "Gold", 100, null)
    ).apply { responseCode = "200000" }

    @Test
    fun tokenAndCardAreKeptPerUserAndTheTokenListOpensItsHosts() {
        val cache = AccountState.cache
        cache.setLoginInfo("u1", "at1")
        cache.saveMemberLogin(McResponse.MemberLogin(mcToken = "mc1", tokenWhiteList = "[member.test]"))
        val info = cardInfo("3")
        cache.saveCardInfo(info)
        assertEquals("3", cache.getGradeLevel())
        assertSame(info, AccountState.getCardInfo())

        // A new session of the same user reads the stored token and card back; another user gets neither.
        val again = McCache().apply { setLoginInfo("u1", "at1") }
        assertEquals("mc1", again.getMcToken())
        assertEquals("3", again.getCardInfo()?.gradeLevel)
        val other = McCache().apply { setLoginInfo("u2", "at2") }
        assertEquals("", other.getMcToken())
        assertNull(other.getCardInfo())

        assertTrue(WebWhiteList.isInWhiteList("https://m.member.test/card"))
        assertFalse(WebWhiteList.isInWhiteList("https://badmember.test/card"))

        // A later process sets the SDK up again with its own context object; the stored token and card still match.
        McSingle.config = SdkConfig(SdkConfig.Builder().apply { config.context = object : Application() { init { attachBaseContext(app) } } })
        val later = McCache().apply { setLoginInfo("u1", "at1") }
        assertEquals("mc1", later.getMcToken())
        assertEquals("3", later.getCardInfo()?.gradeLevel)

        // Logout clears the stored token too.
        cache.clearLogin()
        assertEquals("", McCache().apply { setLoginInfo("u1", "at1") }.getMcToken())
    }

    @Test
    fun tokenRetryNeedsATokenAndKeepsTheAnswerWhenTheReloginFails() = runBlocking {
        var calls = 0
        assertNull(MemberCardManager.runWithTokenRetry { calls++; "card" })
        assertEquals(0, calls)

        AccountState.cache.setLoginInfo("u1", "at1")
        AccountState.cache.cache.saveLogin(McResponse.MemberLogin(mcToken = "mc1"))
        val tokenError = McResponse.AssetInfo(0, 0).apply { responseCode = "4550001" }
        // The member centre knows no such access token, so the relogin fails and the first answer stands.
        assertSame(tokenError, MemberCardManager.runWithTokenRetry { calls++; tokenError })
        assertEquals(1, calls)
    }
}
