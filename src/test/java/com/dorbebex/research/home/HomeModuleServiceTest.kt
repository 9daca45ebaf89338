package com.dorbebex.research.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.library.data.bloodPressure.BPDataDownloadWorker
import com.dorbebex.research.library.data.rc.DcDataUploadWorker
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity
import com.dorbebex.research.network.TestNetwork
import com.hihonor.honorid.standin.SignInStandIn
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AppContextHolder
import unnamed.AppServiceHolder
import unnamed.HomeModuleServiceImpl
import unnamed.RouteCenter
import unnamed.RouterCore

/** The home module's service as the router hands it out: the health-data sync and the clearing of the home tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeModuleServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val workManager get() = WorkManager.getInstance(app)

    @Before
    fun wire() {
        AppContextHolder.application = app
        AppContextHolder.context = app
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
        listOf(DcDataUploadWorker::class.java, BPDataDownloadWorker::class.java).forEach { workManager.cancelAllWorkByTag(it.name) }
        TestSignIn.signOut()
        TestAppDatabase.reset()
    }

    private fun enqueued(worker: Class<*>) = workManager.getWorkInfosByTag(worker.name).get().size

    @Test
    fun syncEnqueuesTheDcUploadAndBpDownloadOnlyWhenSignedIn() {
        val service = AppServiceHolder.dialogController
        assertTrue(service is HomeModuleServiceImpl)
        val before = listOf(enqueued(DcDataUploadWorker::class.java), enqueued(BPDataDownloadWorker::class.java))

        service!!.syncHealthData()
        assertEquals("signed out nothing is enqueued", before,
            listOf(enqueued(DcDataUploadWorker::class.java), enqueued(BPDataDownloadWorker::class.java)))

        TestNetwork.wire(AccountApi::class.java)
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
        service.syncHealthData()
        assertEquals(before.map { it + 1 },
            listOf(enqueued(DcDataUploadWorker::class.java), enqueued(BPDataDownloadWorker::class.java)))
    }

    @Test
    fun clearDataEmptiesTheFriendAndProjectTables() = runBlocking(Dispatchers.IO) {
        val database = HnAppDataBase.getInstance()!!
        database.friendDao.insertFriends(listOf(FriendEntity(friendId = 7, nickname = "Mum")))
        database.projectDao.insertProjects(listOf(ProjectEntity(projectId = "P-1", name = "BP")))

        AppServiceHolder.dialogController!!.clearData()

        withTimeout(10_000) {
            while (database.friendDao.queryFriends().isNotEmpty() || database.projectDao.getAllProjects().isNotEmpty()) delay(20)
        }
    }
}
