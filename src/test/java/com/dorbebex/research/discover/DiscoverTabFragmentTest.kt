package com.dorbebex.research.discover

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.discover.DiscoverTabFragment
import com.dorbebex.research.module.discover.databinding.FragmentDiscoverTabBinding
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
import unnamed.DiscoverFeedApi

/** The discover tab shows the server's banner and field list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverTabFragmentTest {
    @Before
    fun wire() {
        TestNetwork.wire(DiscoverFeedApi::class.java)
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()

    @Test
    fun tabShowsTheServersBannerAndFields() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page first loads by warming the network client, as an earlier start of the app would.
        kotlinx.coroutines.runBlocking { unnamed.DiscoverHomeRepository().fetchHomeModel() }
        val fragment = DiscoverTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The main thread runs the fragment's queued start work (its feed collector) at once, as on a phone.
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        val binding = DataBindingUtil.getBinding<FragmentDiscoverTabBinding>(view)!!
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("a row a field from the server", list.adapter!!.itemCount >= 2)
        assertEquals(View.VISIBLE, binding.hotRouteIndicator.visibility)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
