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

    @Test
    fun aStudyTheServerOpensAfterTheFirstLoadJoinsTheCachedStudies() = runBlocking(Dispatchers.IO) {
        val first = FriendProjectRepository().loadProjects()
        assertTrue(first.loadResult)
        val studies = TestNetwork.backend.collection("projects")
        val opened = mutableMapOf<String, Any>("projectId" to "00000000000001900000000000000002", "name" to "Sleep study",
            "englishName" to "Sleep study", "category" to "sleep", "creditCode" to "", "description" to "Sleep stages by your watch",
            "englishDescription" to "", "state" to 1, "image" to "/images/placeholder.png", "agrNo" to "sl-1", "joinState" to 0, "projectDomain" to 2)
        studies.add(opened)
        try {
            val second = FriendProjectRepository().loadProjects()
            assertTrue(second.loadResult)
            assertEquals(first.projectList!!.map { it.projectId } + "00000000000001900000000000000002",
                second.projectList!!.map { it.projectId })
        } finally {
            studies.remove(opened)
        }
    }

    @Test
    fun aVersion3CacheKeepsItsStudiesWhenTheAppDatabaseUpgrades() = runBlocking(Dispatchers.IO) {
        // The study cache as version 3 left it: every table but the Discover articles, one study.
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.deleteDatabase("hn_app_database.db")
        app.openOrCreateDatabase("hn_app_database.db", 0, null).use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `loginTimestamp` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_product` (`equipmentId` TEXT NOT NULL, `lang` TEXT NOT NULL, `equipmentName` TEXT, `equipmentImgUrl` TEXT, `equipmentImgUrls` TEXT, `deviceType` INTEGER, `deviceModel` TEXT, `deviceSerial` TEXT, `prdId` TEXT, `deepLink` TEXT, `buyLinkUrl` TEXT, `introduction` TEXT, `description` TEXT, `timestamp` INTEGER, `projects` TEXT, PRIMARY KEY(`equipmentId`, `lang`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_project` (`projectId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `image` TEXT, `isOpen` INTEGER NOT NULL, `timestamp` INTEGER, PRIMARY KEY(`projectId`, `deviceId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_list` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `connectTime` INTEGER NOT NULL, `productType` INTEGER NOT NULL, `address` TEXT, `described` TEXT, `deviceModel` TEXT, `version` TEXT, `bindTime` TEXT, `url` TEXT, `certModel` TEXT, `serialNumber` TEXT, `project` TEXT, PRIMARY KEY(`id`, `userId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_friend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friend_id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `remark_nickname` TEXT NOT NULL, `health_abnormal` INTEGER NOT NULL, `abnormal_date` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_research` (`project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `english_name` TEXT NOT NULL, `category` TEXT NOT NULL, `creditCode` TEXT NOT NULL, `description` TEXT NOT NULL, `english_description` TEXT NOT NULL, `state` INTEGER NOT NULL, `image` TEXT NOT NULL, `agrNo` TEXT NOT NULL, `join_state` INTEGER NOT NULL, `project_domain` INTEGER NOT NULL, PRIMARY KEY(`project_id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_advertise` (`id` TEXT NOT NULL, `deviceIntro` TEXT, `url` TEXT, `releaseStatus` INTEGER, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `t_discover_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `pageable` TEXT, `totalPages` INTEGER NOT NULL, `totalElements` INTEGER NOT NULL, `last` INTEGER NOT NULL, `sort` TEXT, `first` INTEGER NOT NULL, `numberOfElements` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `empty` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO `t_research` VALUES ('p3', 'Sleep study', 'Sleep study', 'c', 'cc', 'd', 'd', 1, 'i', 'a', 1, 1)")
            db.version = 3
        }

        val projects = HnAppDataBase.getInstance()!!.projectDao.getAllProjects()
        assertEquals(listOf("p3"), projects.map { it.projectId })
        assertEquals(1, projects[0].joinState)
    }
}
