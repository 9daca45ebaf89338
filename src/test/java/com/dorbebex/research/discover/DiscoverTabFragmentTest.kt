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
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.discover.adapter.DiscoverAdapter
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean
import com.dorbebex.research.module.discover.view.ArticlesFieldActivity
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.DiscoverRepository
import unnamed.RouteCenter
import unnamed.RouterCore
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
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val feed = "/biz/openApi/recommend/feed/v2/article"
    private val backend = TestNetwork.backend
    private var served: BackendStandIn.Handler? = null

    @Before
    fun wire() {
        TestNetwork.wire(DiscoverFeedApi::class.java)
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        served = backend.handler(feed)
    }

    @After
    fun close() {
        backend.handle(feed, served)
        TestAppDatabase.reset()
    }

    /** Idles the main thread until [done] holds (the feed answers on OkHttp's threads). */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Tab 1 as the main screen builds it, by its route, once its field rows are shown. */
    private fun showTab(): Pair<View, RecyclerView> {
        val started = CountDownLatch(1)
        backend.handle(feed) { request ->
            started.await(10, TimeUnit.SECONDS)
            served!!.handle(request)
        }
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MainUIActivity.createTabFragment(activity.supportFragmentManager, 1, "/discover/discover_tab_fragment", "11", "11.00")
        assertTrue("tab 1 is $fragment", fragment is DiscoverTabFragment)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "1").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        started.countDown()

        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        return view to list
    }

    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity!!

    @Test
    fun tabShowsTheServersBannerAndFieldsWhoseArticlesOpenInTheWebContainer() {
        val (view, list) = showTab()
        val binding = DataBindingUtil.getBinding<FragmentDiscoverTabBinding>(view)!!
        assertEquals("a row a field from the server", 2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.hotRouteIndicator.visibility)
        assertEquals(View.VISIBLE, list.visibility)

        val articles = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
        articles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = nextStarted()
        assertEquals(HnSimpleWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("key_web_url")!!.startsWith("http"))
    }

    /** A field's "more" opens its page by route; scrolling pages in the rest, and the list ends at the last page. */
    @Test
    fun fieldOpensItsArticlesPageWhichPagesOnScrollToTheLastPage() {
        val (_, list) = showTab()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_more)!!.performClick()
        val intent = nextStarted()
        assertEquals(ArticlesFieldActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra(ArticlesFieldActivity.FIELD_ID))

        val page = Robolectric.buildActivity(ArticlesFieldActivity::class.java, intent).setup().get()
        val articles = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = articles.adapter as DiscoverAdapter
        waitFor { adapter.data.size == 10 }
        assertEquals(10, adapter.data.size)
        assertEquals("Heart health, part 1", adapter.data[0].title)

        articles.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.data.size == 14 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals("the second and last page of four", 14, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        articles.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        articles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = nextStarted()
        assertEquals(HnSimpleWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("key_web_url")!!.startsWith("http"))
    }

    /** Offline, the page shows the no-network view; its retry, back online, shows the cached page. */
    @Test
    fun offlineFieldPageShowsNoNetworkAndItsRetryShowsTheCachedPage() {
        runBlocking { DiscoverRepository().fetchDiscoverList(DiscoverListRequestBean(10, 1, 2)) }
        app.getSharedPreferences("timePreferences", Context.MODE_PRIVATE).edit().putLong("lastTime", System.currentTimeMillis()).commit()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        val intent = Intent(app, ArticlesFieldActivity::class.java).putExtra(ArticlesFieldActivity.FIELD_ID, "2")
        val page = Robolectric.buildActivity(ArticlesFieldActivity::class.java, intent).setup().get()
        val articles = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        val noNetwork = page.findViewById<View>(R.id.no_network_view)!!
        waitFor { noNetwork.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noNetwork.visibility)
        assertEquals(View.GONE, articles.visibility)

        connectivity.setDefaultNetworkActive(true)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        page.findViewById<View>(R.id.no_network_icon)!!.performClick()
        val adapter = articles.adapter as DiscoverAdapter
        waitFor { adapter.data.isNotEmpty() }
        assertEquals(listOf("Breathing well, part 1", "Breathing well, part 2", "Breathing well, part 3"), adapter.data.map { it.title })
        assertEquals(View.VISIBLE, articles.visibility)
        assertEquals(View.GONE, noNetwork.visibility)
    }
}
