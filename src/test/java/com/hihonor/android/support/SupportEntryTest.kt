package com.hihonor.android.support

import android.app.Application
import android.app.Activity
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.mine.mainmodule.view.MineTabFragment
import com.dorbebex.research.module.mine.mainmodule.view.launchSupportSdk
import com.dorbebex.research.network.TestNetwork
import com.hihonor.android.support.ui.DefaultActivity
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AppContextHolder
import unnamed.CacheDirProvider
import java.lang.ref.WeakReference

/** The Mine tab's help entry (LaunchSupportSdkTask), signed in, for a country the help SDK is not offered in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportEntryTest {
    @get:Rule
    val pages = SupportPages()

    @Before
    fun signIn() {
        TestNetwork.wire(AccountApi::class.java)
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
    }

    @After
    fun signOut() {
        AppContextHolder.currentActivity = null
        TestSignIn.signOut()
    }

    @Test
    fun anUnservedCountryOpensTheNotAvailablePage() {
        pages.signIn("RU")
        CacheDirProvider.supportRequest = CacheDirProvider.supportRequest.let {
            unnamed.SupportConfig.SupportRequestBuilder(it).apply { notSupportCountries = arrayOf("BY", "RU") }.build()
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.currentActivity = WeakReference(host)
        runBlocking { launchSupportSdk(MineTabFragment()) }

        val started = shadowOf(host).nextStartedActivity
        assertEquals(DefaultActivity::class.java.name, started.component!!.className)
        assertEquals("RU", started.getStringExtra("countriesCode"))
        val page = Robolectric.buildActivity(DefaultActivity::class.java, started).setup().get()
        assertTrue(pages.shownTexts(page).contains("Help and service is not available in your country or region."))
    }
}
