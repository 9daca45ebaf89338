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
        TestNetwork.wire(ResearchApiService::class.java)
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()

    @Test
    fun mainScreenShowsTheHomeTabWithTheServersStudies() {
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Tab 0 as the main screen builds it: by its route.
        val home = MainUIActivity.createTabFragment(host.supportFragmentManager, 0, "/home/home_tab_fragment", "10", "10.00")
        assertTrue("tab 0 is $home", home is HomeTabFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home, "0").commitNow()
        val view = home.requireView()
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
}
