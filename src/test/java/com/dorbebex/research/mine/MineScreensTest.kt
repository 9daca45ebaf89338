package com.dorbebex.research.mine

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.R
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.library.db.module.home.entity.ProjectEntity
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineDialogEvent
import com.hihonor.honorid.lite.activity.ChkUserPwdActivity
import com.hihonor.honorid.lite.activity.LiteJs
import android.content.Intent
import android.view.ViewGroup
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import unnamed.AccountApi
import com.dorbebex.research.module.mine.mainmodule.view.AboutActivity
import com.dorbebex.research.module.mine.mainmodule.view.AuthReturnVisitsActivity
import com.dorbebex.research.module.mine.mainmodule.view.PrivacyActivity
import com.dorbebex.research.module.mine.mainmodule.view.RecommendToFriendActivity
import com.dorbebex.research.module.mine.mainmodule.view.SettingExpandBusinessActivity
import com.dorbebex.research.module.mine.mainmodule.view.adapter.AuthReturnVisitsAdapter
import com.dorbebex.research.module.mine.mainmodule.view.adapter.ExpandBusinessAdapter
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.dorbebex.research.module.mine.mainmodule.view.MsgCenterActivity
import com.dorbebex.research.module.mine.mainmodule.view.MsgListActivity
import com.dorbebex.research.module.mine.mainmodule.view.SettingActivity
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContextHolder
import unnamed.MineApiService
import unnamed.RouteCenter
import unnamed.Router
import unnamed.RouterCore

/** The Mine tab's screens, each opened by its route as the tab's items open them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun wire() {
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
    }

    private fun idle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Starts the page that the last navigation asked the system for, as the system would: only a declared one. */
    private fun startNext(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no page was started")
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("${intent.component} resolves to no declared page")
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun open(path: String): Activity {
        Router.build(path).navigate(null, null)
        return startNext()
    }

    @Test
    fun messageCentreShowsItsThreeKindsAndARowOpensThatKindsList() {
        val centre = open("/mine/activityMessageCenter") as MsgCenterActivity
        assertEquals("系统通知", centre.mBinding.itemSys.tvTitle.text.toString())
        assertEquals("问卷通知", centre.mBinding.itemAsk.tvTitle.text.toString())
        assertEquals("我的亲友", centre.mBinding.itemFriend.tvTitle.text.toString())

        centre.mBinding.itemAsk.item.performClick()
        val list = startNext() as MsgListActivity
        assertEquals(MsgListActivity.ASK_MSG, list.msgType)
        assertEquals(app.getString(R.string.questionnaire_notifications), list.mBinding.layoutTitle.getTitleText().toString())
        assertEquals(2, list.msgAdapter!!.data.size)
        assertTrue(list.msgAdapter!!.data[0].desc.contains("问卷通知"))
    }

    @Test
    fun offlineMessageCentreShowsTheNoNetworkViewAndItsIconRetries() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setDefaultNetworkActive(false)
        val centre = open("/mine/activityMessageCenter") as MsgCenterActivity
        assertEquals(View.VISIBLE, centre.mBinding.noNetworkView.clNet.visibility)
        assertEquals(View.GONE, centre.mBinding.layoutPullToRefreshDevice.visibility)

        // The retry asks again; still offline, the page stays on the no-network view.
        centre.mBinding.noNetworkView.noNetworkIcon.performClick()
        idle()
        assertEquals(View.VISIBLE, centre.mBinding.noNetworkView.clNet.visibility)
    }

    @Test
    fun settingsShowItsRowsAndAboutOpensTheAboutPage() {
        val settings = open("/mine/activity_setting") as SettingActivity
        assertEquals(app.getString(R.string.check_for_updates), settings.mBinding.checkForUpdates.text.text.toString())

        settings.mBinding.about.performClick()
        val about = startNext() as AboutActivity
        assertEquals(String.format(app.getString(R.string.app_version), AppContextHolder.versionName), about.mBinding.tvVersion.text.toString())

        // The open-source licences: the page on the OBS host that the server lookup names.
        TestNetwork.wire()
        about.mBinding.openSourceLicense.performClick()
        val licences = shadowOf(app).nextStartedActivity
        assertEquals(HnSimpleWebActivity::class.java.name, licences.component!!.className)
        assertTrue(URL(licences.getStringExtra("key_web_url")).readText().contains("<h1>Open source licences</h1>"))
    }

    /** Confirming exits the app (the process ends), so only the questions are followed here. */
    @Test
    fun stopServiceAsksFirstAndOfflineOnlyWarns() {
        TestSignIn.signOut()
        // The China build asks with the prompt; elsewhere the three-button dialog asks.
        val china = AppContextHolder.isCnVersion
        AppContextHolder.isCnVersion = true
        val about = open("/mine/activity_about") as AboutActivity
        about.mBinding.stopService.performClick()
        idle()
        val prompt = ShadowDialog.getLatestDialog()!!
        assertTrue(prompt.isShowing)
        assertEquals(app.getString(R.string.not_login_prompt_content), prompt.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        prompt.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        idle()
        assertFalse(prompt.isShowing)
        assertFalse(about.isFinishing)

        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setDefaultNetworkActive(false)
        about.mBinding.stopService.performClick()
        idle()
        assertEquals(app.getString(R.string.hn_network_disconnect_and_check), ShadowToast.getTextOfLatestToast())
        AppContextHolder.isCnVersion = china
    }

    /** The button that shows [text] (the dialog's title may show it too). */
    private fun button(view: View, text: String): View? = when {
        view is TextView && view.isClickable && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Signed in, Stop service asks for the account's password on the sign-in host's page; once the
     * host has checked it the service stops on the server. Its success exits the app (the process
     * ends), so the page stops listening once the stop has begun and the test reads the events.
     */
    @Test
    fun stopServiceChecksThePasswordOnTheAccountsPageThenTheServerStopsTheService() {
        TestSignIn.start(MineApiService::class.java, AccountApi::class.java)
        TestSignIn.signIn()
        // The stop takes the user's studies and tokens off the shared stand-in: they are put back after.
        val kept = listOf("testers", "projectJoins", "tokens").associateWith { TestNetwork.backend.collection(it).toList() }
        try {
            val about = open("/mine/activity_about") as AboutActivity
            val events = ArrayList<MineDialogEvent>()
            about.mViewModel.stopServiceUiState.observeForever { events.add(it) }
            about.mBinding.stopService.performClick()
            idle()
            button(ShadowDialog.getLatestDialog()!!.window!!.decorView, app.getString(R.string.stop_health_service))!!.performClick()

            var started: Intent? = null
            TestSignIn.await { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(ChkUserPwdActivity::class.java.name, started!!.component!!.className)
            val check = Robolectric.buildActivity(ChkUserPwdActivity::class.java, started).setup().get()
            val webView = TestSignIn.findWebView(check.window.decorView)!!
            val url = URL(shadowOf(webView).lastLoadedUrl)
            assertTrue(url.readText().contains("LiteJs.verifyResult"))

            // What the page's script does with the password typed: the host checks it, and the
            // page hands the id token it answers to the app.
            fun check(password: String): JSONObject {
                val post = URL(url, "/CAS/mobile/chkUserPwd").openConnection() as HttpURLConnection
                post.requestMethod = "POST"
                post.doOutput = true
                post.outputStream.use { it.write(JSONObject().put("password", password).toString().toByteArray()) }
                return JSONObject(post.inputStream.bufferedReader().readText())
            }
            assertFalse(check("wrong").has("idToken"))
            val answer = check("research-test-1")
            (shadowOf(webView).getJavascriptInterface("LiteJs") as LiteJs).verifyResult(answer.getString("clientNonce"), answer.getString("idToken"))
            assertTrue(check.isFinishing)

            while (events.none { it == MineDialogEvent.ShowChinaDialog(2) }) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            about.mViewModel.stopServiceUiState.removeObservers(about)
            TestSignIn.await { events.any { it is MineDialogEvent.Success } }
            assertEquals(MineDialogEvent.Success(2), events.last())
            assertTrue(TestNetwork.backend.requests().contains("POST /user/app/quit"))
        } finally {
            kept.forEach { (name, records) -> TestNetwork.backend.collection(name).apply { clear(); addAll(records) } }
            TestSignIn.signOut()
        }
    }

    @Test
    fun theQuestionnaireRouteOpensTheQuestionnaire() {
        assertTrue(open("/mine/activity_customization") is CustomizationActivity)
    }

    @Test
    fun privacyManagementOpensTheExtendedBusinessSwitch() {
        val privacy = open("/mine/activity_privacy") as PrivacyActivity
        privacy.mBinding.expandContent.performClick()
        val expand = startNext() as SettingExpandBusinessActivity
        val row = (expand.mBinding.rvExpandBusiness.adapter as ExpandBusinessAdapter).data.single()
        assertEquals(app.getString(R.string.user_experience_improvements), row.itemName)
        assertEquals("ab000001", row.buttonId)
        assertTrue(row.isChecked)
    }

    @Test
    fun offlineExtendedBusinessWarns() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setDefaultNetworkActive(false)
        Router.build("/mine/activity_setting_expand_business").navigate(null, null)
        val expand = startNext() as SettingExpandBusinessActivity
        assertEquals(app.getString(R.string.tip_1026_1), ShadowToast.getTextOfLatestToast())
        val row = (expand.mBinding.rvExpandBusiness.adapter as ExpandBusinessAdapter).data.single()
        assertFalse(row.isNetworkAvailable)
    }

    @Test
    fun followUpVisitsShowASwitchPerJoinedStudyWithTheServersState() {
        TestNetwork.wire(MineApiService::class.java)
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        // The test account's follow-up visit record for the study it joined is the server's.
        TestNetwork.signIn("10086001")
        // Room refuses the main thread; the study is stored as the home tab stores it, in the background.
        runBlocking(Dispatchers.IO) {
            HnAppDataBase.getInstance()!!.projectDao.insertProjects(listOf(ProjectEntity(projectId = HEART_RATE_STUDY, name = "HR", joinState = 1)))
        }

        val privacy = open("/mine/activity_privacy") as PrivacyActivity
        privacy.mBinding.authReturnContent.performClick()
        val visits = startNext() as AuthReturnVisitsActivity
        val end = System.currentTimeMillis() + 10_000
        while (visits.mBinding.authReturnRv.adapter == null && System.currentTimeMillis() < end) idle()
        val row = (visits.mBinding.authReturnRv.adapter as AuthReturnVisitsAdapter).data.single()
        assertEquals(app.getString(R.string.heart_rate_deceleration_force_study_V1), row.itemName)
        assertTrue(row.isChecked)
        assertEquals(View.VISIBLE, visits.mBinding.authReturnRv.visibility)
        TestAppDatabase.reset()
    }

    /** When the server fails one joined study's record, the others' switches are still shown. */
    @Test
    fun followUpVisitsShowTheAnsweredStudiesWhenOneStudysRecordFails() {
        TestNetwork.wire(MineApiService::class.java)
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        TestNetwork.signIn("10086001")
        val path = "/user/userButtonConfig/get/config"
        val served = TestNetwork.backend.handler(path)
        TestNetwork.backend.handle(path) { req ->
            if (req.param("projectId") == BLOOD_PRESSURE_STUDY) throw BackendStandIn.Failure("500", "busy") else served.handle(req)
        }
        try {
            runBlocking(Dispatchers.IO) {
                HnAppDataBase.getInstance()!!.projectDao.insertProjects(listOf(ProjectEntity(projectId = HEART_RATE_STUDY, name = "HR", joinState = 1),
                    ProjectEntity(projectId = BLOOD_PRESSURE_STUDY, name = "BP", joinState = 1)))
            }
            Router.build("/mine/activity_auth_return_visits").navigate(null, null)
            val visits = startNext() as AuthReturnVisitsActivity
            val end = System.currentTimeMillis() + 10_000
            while (visits.mBinding.authReturnRv.adapter == null && System.currentTimeMillis() < end) idle()
            assertEquals(HEART_RATE_STUDY, (visits.mBinding.authReturnRv.adapter as? AuthReturnVisitsAdapter)?.data?.single()?.projectId)
            assertEquals(View.VISIBLE, visits.mBinding.authReturnRv.visibility)
        } finally {
            TestNetwork.backend.handle(path, served)
            TestAppDatabase.reset()
        }
    }

    @Test
    fun followUpVisitsWithoutAJoinedStudyShowTheEmptyPage() {
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        Router.build("/mine/activity_auth_return_visits").navigate(null, null)
        val visits = startNext() as AuthReturnVisitsActivity
        // The page learns it has no joined study from its switch config, fetched in the background.
        val end = System.currentTimeMillis() + 10_000
        while (visits.mBinding.noData.clEmpty.visibility != View.VISIBLE && System.currentTimeMillis() < end) idle()
        assertEquals(View.VISIBLE, visits.mBinding.noData.clEmpty.visibility)
        assertEquals(View.GONE, visits.mBinding.authReturnRv.visibility)
        TestAppDatabase.reset()
    }

    @Test
    fun recommendToAFriendTakesItsQrLinkFromTheRemoteConfig() {
        TestNetwork.wire(MineApiService::class.java)
        val page = open("/mine/activity_recommend_to_friend") as RecommendToFriendActivity
        val end = System.currentTimeMillis() + 10_000
        while (page.mViewModel.flow.value == null && System.currentTimeMillis() < end) idle()
        assertEquals("https://example.invalid/app", page.mViewModel.flow.value?.qrCode)
        assertEquals(app.getString(R.string.recommend_to_friend), page.mToolbar?.title.toString())
    }

    private companion object {
        const val HEART_RATE_STUDY = "00000000000001848551712063885312"
        const val BLOOD_PRESSURE_STUDY = "00000000000001891426508183048192"
    }
}
