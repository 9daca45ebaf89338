package com.dorbebex.research.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.home.display.viewModel.HomeTabViewModel
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.FriendProjectRepository
import unnamed.ResearchApiService

/** The home tab's studies and relatives, signed out: from the server, and from the cache offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeProjectsTest {
    @Before
    fun wire() {
        TestNetwork.wire(ResearchApiService::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.application = app
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()


    @Test
    fun signedOutHomeShowsTheResearchFieldsFromTheServerAndNoRelatives() = runBlocking {
        val model = HomeTabViewModel()
        model.loadData()
        val fields = withTimeout(20_000) { model.projectListFlow.filterNotNull().first() }
        assertEquals(2, fields.size)
        assertTrue(fields[0].projectBeans.all { it.projectDomain == 1 })
        assertTrue(fields[0].projectBeans.any { it.name == "Blood pressure study" })
        assertTrue(fields[1].projectBeans.all { it.projectDomain == 2 })
        // Only studies: every row has its name (the device projects' records are not among them).
        assertTrue(fields.flatMap { it.projectBeans }.none { it.name.isNullOrBlank() })
        assertTrue(model.friendListFlow.value.isEmpty())
    }

    @Test
    fun offlineTheStudiesComeFromTheCache() = runBlocking(Dispatchers.IO) {
        val online = FriendProjectRepository().loadProjects()
        assertTrue(online.loadResult)
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(ResearchApiService::class.java, "http://127.0.0.1:1/")
        val offline = FriendProjectRepository().loadProjects()
        assertFalse(offline.loadResult)
        assertEquals(online.projectList!!.map { it.projectId }, offline.projectList!!.map { it.projectId })
    }
}
