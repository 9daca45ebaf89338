package com.hihonor.membercard

import android.app.Application
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import com.hihonor.membercard.viewmodel.WebViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccountState
import unnamed.CookieHelper
import unnamed.SdkConfig

/** The member web pages' sign-in: cookies written for the signed-in member, and the mall login's token rule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebCookieTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        McSingle.config = SdkConfig(SdkConfig.Builder().apply { config.context = app })
        AccountState.cache.clearLogin()
        CookieManager.getInstance().removeAllCookies(null)
    }

    @Test
    fun loginCookiesCarryEuidAndUidOnBothDomainsAndLogoutClearsCpsId() {
        AccountState.cache.setLoginInfo("u42", "tok")
        CookieHelper.syncLoginCookies("e1", "c1", true)
        val main = CookieHelper.cookieManager.getCookie(".main-site.example").orEmpty()
        assertTrue(main, main.contains("euid=e1") && main.contains("uid=u42") && main.contains("CSRF-TOKEN=c1"))
        assertTrue(CookieHelper.cookieManager.getCookie(".alt-site.example").orEmpty().contains("myhonor_euid=e1"))
        assertEquals(".main-site.example", CookieHelper.getCookieDomain("https://a.main-site.example/x"))
        assertEquals(".alt-site.example", CookieHelper.getCookieDomain(null))

        CookieHelper.syncLoginCookies("", "", false)
        assertTrue(CookieHelper.cookieManager.getCookie(".main-site.example").orEmpty().contains("cpsId="))
    }

    @Test
    fun mallLoginSendsNothingWithoutAToken() = runBlocking {
        assertNull(WebViewModel().mallLogin())
    }
}
