package com.dorbebex.research.home

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.home.display.adapter.ResearchFieldListAdapter
import com.dorbebex.research.module.home.display.view.HomeTabFragment
import com.dorbebex.research.network.TestNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.module.home.display.adapter.HomeFriendListAdapter
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executors
import unnamed.AccountApi
import unnamed.AgreementState
import unnamed.CheckDeviceConnectManager
import unnamed.SpUtils
import com.dorbebex.research.main.MainActivity
import unnamed.ResearchApiService
import unnamed.RouteCenter
import unnamed.RouterCore

/** Tab 0 of the main screen (built by its route, as MainUIActivity does), signed out: the greeting and the server's research fields with their study cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun wire() {
        TestNetwork.wire(ResearchApiService::class.java, AccountApi::class.java)
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        try {
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() {
        if (HnAccountManager.isLogin()) {
            HnAccountManager.clearLoginCache()
            TestSignIn.await { !HnAccountManager.isLogin() }
        }
        SpUtils.getDefault().remove(AgreementState.agreementKey())
        TestAppDatabase.reset()
    }

    private fun openTab(): HomeTabFragment {
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Tab 0 as the main screen builds it: by its route.
        val home = MainUIActivity.createTabFragment(host.supportFragmentManager, 0, "/home/home_tab_fragment", "10", "10.00")
        assertTrue("tab 0 is $home", home is HomeTabFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home, "0").commitNow()
        return home as HomeTabFragment
    }

    @Test
    fun mainScreenShowsTheHomeTabWithTheServersStudies() {
        val view = openTab().requireView()
        val adapter = view.findViewById<RecyclerView>(R.id.research_list)!!.adapter as ResearchFieldListAdapter

        val end = System.currentTimeMillis() + 20_000
        while (adapter.currentList.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Hi", view.findViewById<TextView>(R.id.welcome_text)!!.text.toString())
        assertEquals(2, adapter.currentList.size)
        assertTrue(adapter.currentList[0].projectBeans.any { it.name == "Blood pressure study" })
    }

    @Test
    fun signedInTheRelativesStripShowsTheServersRelativesAndATapOpensTheirPage() {
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
        val list = openTab().requireView().findViewById<RecyclerView>(R.id.friend_list)!!
        val adapter = list.adapter as HomeFriendListAdapter
        TestSignIn.await { adapter.currentList.size == 3 }
        // The relative with a health alert comes first; the add entry last.
        assertEquals(listOf("Dad", "Mum", "add"), adapter.currentList.map { it.friendName })
        list.measure(0, 0)
        list.layout(0, 0, 2000, 400)
        while (shadowOf(app).nextStartedActivity != null) Unit
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals("rn://heartrate/myRelativesScreen", started.getStringExtra("pagePath"))
        assertEquals("20086002", started.getStringExtra("relativesId"))
        assertEquals("10086001", started.getStringExtra("userId"))
    }
}
