package com.dorbebex.research.discover

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.discover.DiscoverTabFragment
import com.dorbebex.research.module.discover.databinding.FragmentDiscoverTabBinding
import com.dorbebex.research.network.TestNetwork
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

/**
 * The discover tab shows the server's banner and field rows. The tab's one load emits to no
 * replay, so the feed's answer is held until the tab is started and its collector listens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverTabFragmentTest {
    private val feed = "/biz/openApi/recommend/feed/v2/article"
    private val backend = TestNetwork.backend
    private var served: BackendStandIn.Handler? = null

    @Before
    fun wire() {
        TestNetwork.wire(DiscoverFeedApi::class.java)
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        served = backend.handler(feed)
    }

    @After
    fun close() {
        backend.handle(feed, served)
        TestAppDatabase.reset()
    }

    @Test
    fun tabShowsTheServersBannerAndFields() {
        val started = CountDownLatch(1)
        backend.handle(feed) { request ->
            started.await(10, TimeUnit.SECONDS)
            served!!.handle(request)
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DiscoverTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        started.countDown()

        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        val binding = DataBindingUtil.getBinding<FragmentDiscoverTabBinding>(view)!!
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("a row a field from the server", 2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.hotRouteIndicator.visibility)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
