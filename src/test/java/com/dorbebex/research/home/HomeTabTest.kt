package com.dorbebex.research.home

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.data.rc.DcDataUploadWorker
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.home.display.adapter.ResearchFieldListAdapter
import com.dorbebex.research.module.home.display.view.HomeTabFragment
import com.dorbebex.research.module.home.widget.ChildDialog
import com.dorbebex.research.network.TestNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.module.home.display.adapter.HomeFriendListAdapter
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.unbindHealthApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.work.Configuration
import androidx.work.WorkManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors
import unnamed.AccountApi
import unnamed.AgreementState
import unnamed.ApiServiceRegistry
import unnamed.CheckDeviceConnectManager
import unnamed.CheckIsAdultManager
import unnamed.HealthDeviceProxy
import unnamed.SpUtils
import unnamed.WindowTaskManager
import com.dorbebex.research.main.MainActivity
import unnamed.ResearchApiService
import unnamed.RouteCenter
import unnamed.RouterCore

/** Tab 0 of the main screen (built by its route, as MainUIActivity does): the greeting, the server's research fields with their study cards, the relatives strip; and what the main screen does after login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val pages = ArrayList<ActivityController<*>>()
    private val onClose = ArrayList<() -> Unit>()
    private val promptShownAt = "connect_device_dialog_sp10086001"

    @Before
    fun wire() {
        TestNetwork.wire(ResearchApiService::class.java, AccountApi::class.java)
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        try {
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        CheckDeviceConnectManager._events.resetReplayCache()
        CheckIsAdultManager.dismissEvents.resetReplayCache()
        // Earlier tests in this JVM may have left a pop-up showing in the main screen's queue.
        WindowTaskManager.windowMap?.clear()
        WindowTaskManager.disabledWindows.clear()
    }

    @After
    fun close() {
        // Closing the pages drops their login listeners and the main screen's pop-up queue.
        pages.forEach { it.pause().stop().destroy() }
        // The main screen's collectors end on the main thread; one left waiting holds up later emissions.
        shadowOf(Looper.getMainLooper()).idle()
        onClose.forEach { it() }
        TestSignIn.signOut()
        WorkManager.getInstance(app).cancelAllWork()
        CheckDeviceConnectManager._events.resetReplayCache()
        CheckIsAdultManager.dismissEvents.resetReplayCache()
        SpUtils.getCache().remove(promptShownAt)
        SpUtils.getDefault().remove(AgreementState.agreementKey())
        TestAppDatabase.reset()
    }

    private fun signIn() {
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
    }

    private fun openTab(): HomeTabFragment {
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { pages.add(it) }.setup().get()
        // Tab 0 as the main screen builds it: by its route.
        val home = MainUIActivity.createTabFragment(host.supportFragmentManager, 0, "/home/home_tab_fragment", "10", "10.00")
        assertTrue("tab 0 is $home", home is HomeTabFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home, "0").commitNow()
        return home as HomeTabFragment
    }

    /** A new tab 0's relatives strip, laid out once it shows [count] entries; earlier page starts are drained. */
    private fun relatives(count: Int = 3): RecyclerView {
        val list = openTab().requireView().findViewById<RecyclerView>(R.id.friend_list)!!
        TestSignIn.await { (list.adapter as HomeFriendListAdapter).currentList.size == count }
        while (shadowOf(app).nextStartedActivity != null) Unit
        return list
    }

    /** The strip's entry at [position], scrolled into view. */
    private fun RecyclerView.entry(position: Int): View {
        scrollToPosition(position)
        measure(0, 0)
        layout(0, 0, 2000, 400)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The main screen after login, no watch connected, the connect prompt last shown at [promptAt]. */
    private fun openMain(promptAt: Long): MainActivity {
        SpUtils.getCache().putLong(promptShownAt, promptAt)
        AgreementState.markAgreed()
        // Earlier tests in this JVM may have left the health app's services bound and a watch loaded.
        unbindHealthApp()
        HealthDeviceProxy.releaseDevices()
        // With a mine service left by an earlier test, the queue would show a newer version's dialog first.
        val versions = TestNetwork.backend.collection("appVersions")
        val published = versions.toList()
        versions.clear()
        onClose.add { versions.addAll(published) }
        return Robolectric.buildActivity(MainActivity::class.java).also { pages.add(it) }.setup().get()
    }

    private fun cachedRelatives() = runBlocking(Dispatchers.IO) { HnAppDataBase.getInstance()!!.friendDao.queryFriends() }

    @Test
    fun mainScreenShowsTheHomeTabWithTheServersStudies() {
        val view = openTab().requireView()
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

    @Test
    fun signedInTheRelativesStripShowsTheServersRelativesAndATapOpensTheirPage() {
        signIn()
        val list = relatives()
        // The relative with a health alert comes first; the add entry last.
        assertEquals(listOf("Dad", "Mum", "add"), (list.adapter as HomeFriendListAdapter).currentList.map { it.friendName })
        list.entry(0).performClick()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals("rn://heartrate/myRelativesScreen", started.getStringExtra("pagePath"))
        assertEquals("20086002", started.getStringExtra("relativesId"))
        assertEquals("10086001", started.getStringExtra("userId"))
    }

    @Test
    fun theAddEntryOpensTheAddRelativePageAndWithoutANetworkOnlySaysSo() {
        signIn()
        val add = relatives().entry(2)
        assertEquals(app.getString(R.string.home_friend_add), add.findViewById<TextView>(R.id.contact_name)!!.text.toString())
        add.performClick()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals("rn://heartrate/addRelativesScreen", started.getStringExtra("pagePath"))
        assertEquals("00000000000001848551712063885312", started.getStringExtra("projectId"))
        assertEquals("10086001", started.getStringExtra("userId"))

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.tip_1026_1), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withTheServerUnreachableTheStripShowsTheRelativesCachedAtTheLastLoad() {
        signIn()
        runBlocking(Dispatchers.IO) {
            HnAppDataBase.getInstance()!!.friendDao.insertFriends(listOf(
                FriendEntity(friendId = 20086001, remarkNickname = "Mum"),
                FriendEntity(friendId = 20086002, remarkNickname = "Dad", healthAbnormal = true, abnormalDate = 1765756800000),
            ))
        }
        ApiServiceRegistry.apiCache.remove(ResearchApiService::class.java)
        ApiServiceRegistry.addApi(ResearchApiService::class.java, "http://127.0.0.1:1/")
        val shown = (relatives().adapter as HomeFriendListAdapter).currentList
        assertEquals(listOf("Dad", "Mum"), shown.dropLast(1).map { it.friendName }.sorted())
        assertTrue(shown.single { it.friendName == "Dad" }.abnormalFlag)
        assertEquals("add", shown.last().friendName)
    }

    @Test
    fun signedInTheTabStartsTheHealthDataSyncAndLoggingOutClearsTheCachedRelatives() {
        val syncs = { WorkManager.getInstance(app).getWorkInfosByTag(DcDataUploadWorker::class.java.name).get().size }
        val before = syncs()
        signIn()
        val tab = relatives().rootView
        assertTrue(syncs() > before)
        TestSignIn.await { cachedRelatives().isNotEmpty() }

        HnAccountManager.clearLoginCache()
        TestSignIn.await { !HnAccountManager.isLogin() && cachedRelatives().isEmpty() }
        // Signed out, the strip gives way to the add card.
        val addCard = tab.findViewById<View>(R.id.cv_myFriend_home)!!
        TestSignIn.await { addCard.visibility == View.VISIBLE }
        addCard.performClick()
        assertEquals("rn://heartrate/addRelativesScreen", shadowOf(app).nextStartedActivity!!.getStringExtra("pagePath"))
    }

    @Test
    fun afterLoginAnAdultWithNoWatchConnectedIsAskedToConnectOnceADay() {
        signIn()
        val main = openMain(promptAt = 0)
        // Tab 0 finds no connected watch after login; the main screen shows the prompt and notes when.
        TestSignIn.await { main.connectDeviceTask != null }
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = main.supportFragmentManager.fragments.filterIsInstance<CommonTitleAndBottomDialog>().single()
        assertTrue(prompt.isShowing)
        assertEquals(listOf(false), CheckDeviceConnectManager.events.replayCache)
        assertTrue(SpUtils.getCache().getLong(promptShownAt, 0) > 0)
        assertTrue(CheckDeviceConnectManager.shouldSkipConnectPopup())
        // The test account was born in 1990: the adult check passes and no age warning shows.
        TestSignIn.await { CheckIsAdultManager.dismissEventsFlow.replayCache.isNotEmpty() }
        assertEquals(listOf(true), CheckIsAdultManager.dismissEventsFlow.replayCache)
        assertNull(main.supportFragmentManager.findFragmentByTag("ChildDialog"))
    }

    @Test
    fun afterLoginAMinorIsShownTheAgeWarning() {
        val account = TestNetwork.backend.collection("accounts").single { it["userId"] == "10086001" }
        val birthday = account["birthday"]
        account["birthday"] = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().apply { add(Calendar.YEAR, -16) }.time)
        try {
            signIn()
            // The connect prompt was shown today, so the age warning is the only pop-up.
            val main = openMain(promptAt = System.currentTimeMillis())
            TestSignIn.await { (main.supportFragmentManager.findFragmentByTag("ChildDialog") as ChildDialog?)?.isShowing() == true }
            val warning = main.supportFragmentManager.findFragmentByTag("ChildDialog") as ChildDialog
            assertEquals(app.getString(R.string.warning_age_text), warning.mBinding.tvContent.text.toString())
            assertEquals(listOf(false), CheckIsAdultManager.dismissEventsFlow.replayCache)
        } finally {
            account["birthday"] = birthday
        }
    }
}
