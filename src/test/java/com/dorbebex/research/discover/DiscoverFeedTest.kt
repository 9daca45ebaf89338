package com.dorbebex.research.discover

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean
import com.dorbebex.research.module.discover.viewmodel.DiscoverViewModel
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.DiscoverFeedApi
import unnamed.DiscoverHomeRepository
import unnamed.DiscoverRepository

/** The discover tab's feed: the banner and field grid, a field's pages and their offline cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverFeedTest {
    @Before
    fun wire() {
        TestNetwork.wire(DiscoverFeedApi::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.application = app
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()


    private fun cache() = runBlocking { HnAppDataBase.getInstance()!!.discoverListDao.getAll() }

    @Test
    fun bannerAndFieldGridComeFromTheServer() = runBlocking {
        val model = DiscoverHomeRepository().fetchHomeModel()
        assertEquals(listOf("1", "2", "3"), model.banners!!.map { it.id })
        val scopes = model.scopes!!.associateBy { it.scopeId }
        assertEquals(14, scopes.getValue(1).total)
        assertEquals("a field shows four articles before its own page", 4, scopes.getValue(1).articles!!.size)
        assertEquals("Original", scopes.getValue(1).articles!![0].name)
        assertEquals(3, scopes.getValue(2).total)
    }

    @Test
    fun fieldPagesAreCachedAndTheFirstPageReplacesTheCache() = runBlocking {
        val repository = DiscoverRepository()
        val first = repository.fetchDiscoverList(DiscoverListRequestBean(10, 1, 1))!!
        assertEquals(10, first.content!!.size)
        assertFalse(first.last)
        val second = repository.fetchDiscoverList(DiscoverListRequestBean(10, 2, 1))!!
        assertEquals(4, second.content!!.size)
        assertTrue(second.last)
        assertEquals(listOf(0, 1), cache().map { it.number })
        assertEquals("Heart health, part 11", cache()[1].content!![0].title)

        repository.fetchDiscoverList(DiscoverListRequestBean(10, 1, 1))
        assertEquals(listOf(0), cache().map { it.number })
    }

    @Test
    fun offlineFetchGivesNullAndKeepsTheCache() = runBlocking {
        DiscoverRepository().fetchDiscoverList(DiscoverListRequestBean(10, 1, 2))
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(DiscoverFeedApi::class.java, "http://127.0.0.1:1/")
        assertNull(DiscoverRepository().fetchDiscoverList(DiscoverListRequestBean(10, 1, 2)))
        assertEquals(3, cache().single().content!!.size)
        assertEquals("no article feed offline", 0, DiscoverHomeRepository().fetchHomeModel().scopes!!.size)
    }

    @Test
    fun viewModelReadsARecentPageFromTheCacheAndMarksTheLastPage() {
        runBlocking { DiscoverRepository().fetchDiscoverList(DiscoverListRequestBean(10, 1, 2)) }
        AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
            .edit().putLong("lastTime", System.currentTimeMillis()).commit()
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(DiscoverFeedApi::class.java, "http://127.0.0.1:1/")

        val viewModel = DiscoverViewModel()
        viewModel.loadData(2)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.discoverListFlow.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val page = viewModel.discoverListFlow.value
        assertNotNull(page)
        assertEquals(listOf("Breathing well, part 1", "Breathing well, part 2", "Breathing well, part 3"),
            page!!.disList!!.map { it.title })
        assertEquals("Reprint", page.disList!![0].name)
        assertTrue("one page of three: all loaded", page.isAllLoadFinish)
        assertFalse(page.isLoadMoreAction)
    }

    @Test
    fun aLoadMoreThatFailsOfflineLoadsTheSamePageOnTheNextTry() {
        val viewModel = DiscoverViewModel()
        fun awaitPage(what: String, done: (DiscoverListModel?) -> Boolean): DiscoverListModel {
            val end = System.currentTimeMillis() + 10_000
            while (!done(viewModel.discoverListFlow.value) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(what, done(viewModel.discoverListFlow.value))
            return viewModel.discoverListFlow.value!!
        }
        viewModel.loadData(1)
        assertEquals("Heart health, part 1", awaitPage("the first page") { it != null }.disList!![0].title)

        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(DiscoverFeedApi::class.java, "http://127.0.0.1:1/")
        viewModel.loadMoreData(1)
        // The refused request fails at once; its page is neither cached nor shown.
        val failed = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < failed) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, cache().size)
        assertFalse(viewModel.discoverListFlow.value!!.isLoadMoreAction)

        ApiServiceRegistry.apiCache.clear()
        TestNetwork.wire(DiscoverFeedApi::class.java)
        viewModel.loadMoreData(1)
        val second = awaitPage("the second page") { it != null && it.isLoadMoreAction }
        assertEquals("Heart health, part 11", second.disList!![0].title)
        assertTrue(second.isAllLoadFinish)
    }
}
