package com.hihonor.android.support

import android.app.Application
import android.content.Intent
import android.view.View
import com.dorbebex.research.R
import com.hihonor.android.support.ui.ProblemListActivity
import com.hihonor.android.support.ui.SearchResultActivity
import com.hihonor.android.support.ui.WebViewActivity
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
import unnamed.CacheDirProvider
import unnamed.GlobalConfig
import unnamed.SearchApiHolder

/** Help and service: a category's problem list (as a category or device entry opens it) with an article's verdict, and the search results (as a submitted query opens them). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportScreensTest {
    @get:Rule
    val pages = SupportPages()
    private val app get() = pages.app
    private val backend get() = pages.backend

    @Before
    fun setUp() {
        GlobalConfig.setRegion(backend.url())
        GlobalConfig.searchBaseUrl = backend.url()
        SearchApiHolder.service = null
        GlobalConfig.countryCode = "hot"
        // As the SDK's start leaves them: initialised, with the country, language and channel the requests send.
        CacheDirProvider.initFlag = true
        GlobalConfig.languageCode = "en-us"
        GlobalConfig.kbChannel = "research"
    }

    private fun problemList(code: String, name: String) = Robolectric.buildActivity(
        ProblemListActivity::class.java,
        Intent(app, ProblemListActivity::class.java).putExtra("productCategoryCode", code).putExtra("productCategoryName", name)
    ).setup().get()

    @Test
    fun aCategoryListsItsProblemsPageByPageAndAProblemOpensItsArticle() {
        val problems = backend.collection("supportProblems")
        for (i in 1..25) problems.add(mutableMapOf("productCategoryCode" to "many", "title" to "Problem $i", "url" to "https://example.invalid/kb?knowId=p$i"))
        val activity = problemList("many", "Many problems")
        pages.waitUntil { activity.adapter.data.size == 20 }
        assertEquals(View.GONE, activity.progressBar.visibility)
        assertEquals("Problem 1", activity.adapter.data[0].title)

        // Reaching the footer asks for page 2, the last of 2: the list ends there.
        activity.adapter.loadMoreModule.loadMoreToLoading()
        pages.waitUntil { activity.adapter.data.size == 25 }
        assertEquals("Problem 25", (activity.adapter.data[24]).title)
        assertEquals(2, activity.pageNum)
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, activity.adapter.loadMoreModule.loadMoreStatus)

        activity.adapter.getOnItemClickListener()!!.onItemClick(activity.adapter, View(activity), 1)
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, article.component!!.className)
        assertEquals("https://example.invalid/kb?knowId=p2", article.getStringExtra("url"))
        assertEquals("Problem 2", article.getStringExtra("titleName"))

        // The reader's "solved" under the article reaches the knowledge server.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, article).setup().get()
        page.findViewById<View>(R.id.layout_resolved)!!.performClick()
        pages.waitUntil { backend.collection("supportScores").isNotEmpty() }
        val verdict = backend.collection("supportScores").single()
        assertEquals(listOf("p2", 5, "research"), listOf(verdict["knowledgeId"], (verdict["score"] as Number).toInt(), verdict["channel"]))
    }

    @Test
    fun anUnreachableServerShowsTheNoResultHint() {
        backend.stop()
        val activity = problemList("hot", "Hot questions")
        pages.waitUntil { activity.progressBar.visibility == View.GONE }
        assertEquals(0, activity.adapter.data.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_result_found)!!.visibility)
    }

    @Test
    fun aQueryShowsTheMatchingArticlesMarkedAndNoMatchShowsTheHint() {
        val activity = Robolectric.buildActivity(
            SearchResultActivity::class.java, Intent(app, SearchResultActivity::class.java).putExtra("q", "watch")
        ).setup().get()
        pages.waitUntil { activity.adapter.data.size == 2 }
        assertEquals(listOf("How do I pair my <em>watch</em>?", "Why are my readings missing?"), activity.adapter.data.map { it.getField("title") })
        assertEquals(View.GONE, activity.noResultView.visibility)
        activity.adapter.getOnItemClickListener()!!.onItemClick(activity.adapter, View(activity), 0)
        val article = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.invalid/kb?knowId=pair", article.getStringExtra("url"))
        assertEquals("How do I pair my watch?", article.getStringExtra("titleName"))

        activity.query = "no such thing"
        activity.startSearch()
        pages.waitUntil { activity.noResultView.visibility == View.VISIBLE }
        assertTrue(activity.adapter.data.isEmpty())
    }
}
