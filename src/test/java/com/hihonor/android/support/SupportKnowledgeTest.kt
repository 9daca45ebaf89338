package com.hihonor.android.support

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CategoryBean
import unnamed.ConfigSpUtils
import unnamed.ConsentConfig
import unnamed.FindCategoryTask
import unnamed.FindProblemKnowTask
import unnamed.FunctionConfig
import unnamed.GlobalConfig
import unnamed.KnowledgeArticle
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Help and service: the support home's categories and articles from the knowledge server, and the stored function config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportKnowledgeTest {
    @get:Rule
    val pages = SupportPages()
    private val backend get() = pages.backend
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalConfig.setRegion(backend.url())
        // The fields the requests send as language, and as country and default category.
        GlobalConfig.languageCode = "en-us"
        GlobalConfig.countryCode = "hot"
    }

    @Test
    fun theSupportHomeGetsItsCategoriesAndHotQuestionsAndACategoryItsArticles() {
        val categories = ArrayList<CategoryBean>()
        FindCategoryTask(activity, ReentrantReadWriteLock(), categories).request()
        assertEquals(listOf("Watches", "App use"), categories.map { it.productCategoryName })

        val hot = ArrayList<KnowledgeArticle>()
        FindProblemKnowTask(activity, ReentrantReadWriteLock(), hot).request()
        assertEquals(2, hot.size)
        assertEquals("https://example.invalid/kb?knowId=pair", hot[0].url)

        val appProblems = FindProblemKnowTask(activity, "app", 7, false, 1)
        appProblems.request()
        assertEquals(listOf("How do I leave a study?"), appProblems.content.map { it.title })
        assertTrue(backend.requests().any { it.contains("/supportsdk/knowledge/findProblemKnow") })
    }

    @Test
    fun anUnreachableServerLeavesTheShownListAsItWas() {
        val categories = ArrayList<CategoryBean>()
        FindCategoryTask(activity, ReentrantReadWriteLock(), categories).request()
        backend.stop()
        FindCategoryTask(activity, ReentrantReadWriteLock(), categories).request()
        assertEquals(2, categories.size)
    }

    @Test
    fun aStoredConfigIsFreshForAnHourAndOnlyAHigherVersionWithEntriesReplacesIt() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(ConfigSpUtils.isConfigStale(context, "app1"))
        val old = config(2)
        assertSame(old, ConfigSpUtils.saveConfig(context, "app1", config(1), old, true))
        assertFalse(ConfigSpUtils.isConfigStale(context, "app1"))
        val newer = config(3)
        assertSame(newer, ConfigSpUtils.saveConfig(context, "app1", newer, old, false))
        val stored = context.getSharedPreferences("support_sdk_config_app1", 0).getString("config", null)!!
        assertEquals(3, ConfigSpUtils.gson.fromJson(stored, ConsentConfig::class.java).version)
        // A config without a version is never taken.
        assertSame(old, ConfigSpUtils.saveConfig(context, "app1", ConsentConfig(), old, false))
    }

    private fun config(version: Int) = ConsentConfig().apply {
        this.version = version
        addFunctionConfig(FunctionConfig().apply { setName("feedback") })
    }
}
