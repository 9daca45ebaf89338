package com.hihonor.android.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.research.R
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.mine.mainmodule.view.MineTabFragment
import com.dorbebex.research.module.mine.mainmodule.view.launchSupportSdk
import com.dorbebex.research.network.TestNetwork
import com.hihonor.android.support.ui.DefaultActivity
import com.hihonor.android.support.ui.HomeActivity
import com.hihonor.android.support.ui.LogUploadActivity
import com.hihonor.android.support.ui.SearchResultActivity
import com.hihonor.android.support.ui.SupportStartActivity
import com.hihonor.android.support.ui.fragment.SearchFragment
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
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.CacheDirProvider
import unnamed.GlobalConfig
import unnamed.HelpSdkInitializer
import unnamed.MineModuleServiceImpl
import unnamed.SearchApiHolder
import java.io.File
import java.lang.ref.WeakReference

/** The Mine tab's help entry (LaunchSupportSdkTask), signed in: the help home, its search and log upload, and a country the help SDK is not offered in. */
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

    private val app get() = pages.app
    private val backend get() = TestNetwork.backend

    /**
     * Help as the app starts it for the signed-in test account: the mine service sets the help SDK
     * up (the account has no home country: CN), the Mine tab's entry starts it, and its start page
     * opens the home once the support server's config is loaded.
     */
    private fun startHelp(): HomeActivity {
        HelpSdkInitializer.initHelpSdk(MineModuleServiceImpl(), {}, app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.currentActivity = WeakReference(host)
        runBlocking { launchSupportSdk(MineTabFragment()) }
        val start = Robolectric.buildActivity(SupportStartActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        pages.waitUntil { shadowOf(start).peekNextStartedActivity() != null }
        return open(start) as HomeActivity
    }

    private fun open(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theHomeShowsHotQuestionsAndCategoriesAndItsSearchAsksTheSupportServer() {
        val home = startHelp()
        assertEquals("CN", GlobalConfig.countryCode)
        pages.waitUntil { pages.shownTexts(home).containsAll(listOf("How do I pair my watch?", "Watches", "App use")) }
        assertTrue(pages.shownTexts(home).toString(), pages.shownTexts(home).containsAll(listOf("How do I pair my watch?", "Watches", "App use")))

        // The search server is a resource URL: pointed at this machine, as the start command does.
        GlobalConfig.searchBaseUrl = backend.url()
        SearchApiHolder.service = null
        val searches = { backend.requests().count { it == "GET /search/v1.0" } }
        val asked = searches()
        (home.fragmentManager.findFragmentByTag("search") as SearchFragment).searchView.setQuery("watch", true)
        val results = open(home) as SearchResultActivity
        pages.waitUntil { results.adapter.data.size == 2 }
        assertEquals("How do I pair my <em>watch</em>?", results.adapter.data[0].getField("title"))
        assertEquals(View.GONE, results.noResultView.visibility)

        // A query with no match: the server answers none and the page says so.
        (results.fragmentManager.findFragmentByTag("search_view") as SearchFragment).searchView.setQuery("no such thing", true)
        pages.waitUntil { results.noResultView.visibility == View.VISIBLE }
        assertTrue(results.adapter.data.isEmpty())
        assertEquals(asked + 2, searches())
    }

    @Test
    fun theHomesLogUploadSendsTheAppsLogsToTheSupportServer() {
        val home = startHelp()
        // The app's log, where the help SDK's set-up points the upload.
        File(CacheDirProvider.getLogPath()).apply { mkdirs() }.resolve("app.log").writeText("started\n".repeat(100))
        val title = app.getString(R.string.support_log_upload_title)
        pages.waitUntil { pages.shownTexts(home).contains(title) }
        var entry = find(home.window.decorView, title)!!
        while (!entry.isClickable) entry = entry.parent as View
        entry.performClick()
        val page = open(home) as LogUploadActivity
        val logs = backend.collection("supportLogs")
        val before = logs.size
        page.questionEdit.setText("The watch stopped syncing")
        page.checkBox.isChecked = true
        page.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pages.waitUntil { logs.size > before && logs.last()["done"] == true }
        assertEquals("The watch stopped syncing", logs.last()["problemDesc"])
        assertEquals(SignInStandIn.userId, logs.last()["userId"])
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
