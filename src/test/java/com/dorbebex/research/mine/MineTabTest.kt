package com.dorbebex.research.mine

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.main.MessageEventCollector
import com.dorbebex.research.module.mine.mainmodule.view.MineTabFragment
import com.dorbebex.research.module.mine.mainmodule.view.MsgCenterActivity
import com.dorbebex.research.module.mine.mainmodule.view.SettingActivity
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.network.TestNetwork
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge
import com.dorbebex.health.library.account.HnAccountManager
import com.hihonor.honorid.lite.WebViewPool
import com.hihonor.honorid.lite.activity.LiteJs
import com.hihonor.honorid.lite.activity.OpenAccountActivity
import java.net.HttpURLConnection
import java.net.URL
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
import com.hihonor.membercard.McSingle
import unnamed.AccountApi
import unnamed.AccountState
import unnamed.AppContextHolder
import unnamed.MineApiService
import unnamed.PointsBalanceApi
import unnamed.SdkConfig
import unnamed.UserSettingUtil

/** Tab 3 of the main screen, built by its route as MainUIActivity does: the header, research info and points, and its entries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() = TestSignIn.start(MineApiService::class.java, PointsBalanceApi::class.java, AccountApi::class.java)

    @After
    fun stop() {
        TestSignIn.signOut()
        TestAppDatabase.reset()
    }

    private fun await(condition: () -> Boolean) = TestSignIn.await(condition)

    private fun openTab(): MineTabFragment {
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = MainUIActivity.createTabFragment(host.supportFragmentManager, 3, "/mine/mine_tab_fragment", "40", "40.00")
        assertTrue("tab 3 is $tab", tab is MineTabFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "3").commitNow()
        return tab as MineTabFragment
    }

    private fun MineTabFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun signedInTheHeaderShowsTheNameResearchInfoAndPoints() {
        TestSignIn.signIn()
        val tab = openTab()
        await { tab.text(R.id.tv_user_name) == "Test User" }
        assertEquals(View.INVISIBLE, tab.mBinding.btLogin.visibility)
        assertEquals(View.VISIBLE, tab.mBinding.myResearchInfo.visibility)
        await { tab.text(R.id.tv_third) == "1280" }
        assertEquals("1", tab.text(R.id.tv_first))
        assertEquals("Personal data", tab.mBinding.itemPersonalDetail.hwlistpatternTitle.text.toString())
        assertEquals("Help and service", tab.mBinding.itemServer.hwlistpatternTitle.text.toString())
    }

    /** An account with an empty nickname shows its user id masked, never a part of its refresh token. */
    @Test
    fun anEmptyNicknameShowsTheMaskedUserId() {
        TestSignIn.signIn()
        val tab = openTab()
        await { tab.text(R.id.tv_user_name) == "Test User" }
        val signedIn = HnAccountManager.accountModel.value!!
        TestSignIn.accountFlow().value = UserSettingUtil.copyModel(signedIn)!!.apply {
            refreshToken = "refresh-token-0123456789"
            nickName = ""
        }
        val id = signedIn.userId!!
        await { tab.text(R.id.tv_user_name) != "Test User" }
        assertEquals(id.take(3) + "******" + id.takeLast(2), tab.text(R.id.tv_user_name))
    }

    @Test
    fun signedOutTheHeaderAsksToSignInAndHidesTheResearchInfo() {
        val tab = openTab()
        await { tab.text(R.id.tv_user_name) == "Sign in" }
        assertEquals(View.VISIBLE, tab.mBinding.btLogin.visibility)
        assertEquals(View.GONE, tab.mBinding.myResearchInfo.visibility)
        // The sign-in button opens the sign-in page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.mBinding.btLogin.performClick()
        TestSignIn.signInPageStarted()
        // Help and service asks for the sign-in first.
        tab.mBinding.itemServer.root.performClick()
        TestSignIn.signInPageStarted()
    }

    /**
     * The China build's member medal, set up as the mine module's service does it at start
     * (MineModuleServiceImpl.init, still left out: card type 2 of the INNOVATION unit): signing in
     * with the tab open hands the member card the account, which trades its token at the member
     * centre (member_config.json's MC_URL, on the stand-in) and shows the member's grade.
     */
    @Test
    fun signingInShowsTheMemberGradeFromTheMemberCentre() {
        val china = AppContextHolder.isCnVersion
        AppContextHolder.isCnVersion = true
        McSingle.config = SdkConfig(SdkConfig.Builder().apply {
            config.context = app
            config.cardType = 2
            config.serviceUnit = "INNOVATION"
            config.enableGrowthPage = true
        })
        AccountState.cache.clearLogin()
        TestNetwork.pointMemberCard()
        // Member views of earlier tests would answer this test's sign-in too.
        McSingle.LoginListeners.loginListeners.clear()
        try {
            val tab = openTab()
            val medal = tab.mBinding.member.medalView!!
            await { medal.medalText.text.toString() == app.getString(R.string.member_level) }
            assertEquals(View.VISIBLE, tab.mBinding.medalLayout.visibility)
            TestSignIn.signIn()
            await { medal.medalLevel == 1 }
            assertEquals(app.getString(R.string.member_gold), medal.medalText.text.toString())
            assertEquals(560, AccountState.getCardInfo()!!.experience)
            await { tab.text(R.id.tv_third) == "1280" }
        } finally {
            AppContextHolder.isCnVersion = china
            McSingle.config = SdkConfig(SdkConfig.Builder().apply { config.enableSdk = false })
            AccountState.cache.clearLogin()
        }
    }

    /** The server's config switch (app_recommend_switch) shows the "Recommend to a friend" entry. */
    @Test
    fun theServersSwitchShowsTheRecommendEntry() {
        val tab = openTab()
        await { tab.mBinding.recommendParent.visibility == View.VISIBLE }
    }

    private fun clickOpens(item: Int): String {
        while (shadowOf(app).nextStartedActivity != null) Unit
        openTab().mBinding.toolbar.menu.findItem(item).actionView!!.performClick()
        var started: android.content.Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started!!.component!!.className
    }

    /**
     * The name opens the account centre: the lite SDK's account page posts its session to the
     * sign-in host, which sends the browser on to the user centre; its Sign out calls the page's
     * LiteJs object, and the app signs the user out.
     */
    @Test
    fun theNameOpensTheAccountCentreWhoseSignOutSignsTheUserOut() {
        TestSignIn.signIn()
        val tab = openTab()
        await { tab.text(R.id.tv_user_name) == "Test User" }
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.mBinding.tvUserName.performClick()
        var started: Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(OpenAccountActivity::class.java.name, started!!.component!!.className)
        val page = Robolectric.buildActivity(OpenAccountActivity::class.java, started).setup().get()

        // What the page's browser does: posts the session to its URL and follows the redirect.
        val session = WebViewPool.getInstance().session
        val login = URL(session.url).openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write(session.params.toByteArray()) }
        val target = login.inputStream.bufferedReader().readText().substringAfter("url=").substringBefore("\"")
        val centre = URL(target).readText()
        assertTrue(centre, centre.contains("Test User") && centre.contains("LiteJs.onLogout()"))

        // The user centre's Sign out, as its script calls it.
        val webView = TestSignIn.findWebView(page.window.decorView)!!
        (shadowOf(webView).getJavascriptInterface("LiteJs") as LiteJs).onLogout()
        await { !HnAccountManager.isLogin() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun theToolbarEntriesOpenTheSettingsAndMessageCentrePages() {
        assertEquals(SettingActivity::class.java.name, clickOpens(R.id.item_setting))
        assertEquals(MsgCenterActivity::class.java.name, clickOpens(R.id.item_message))
    }

    /** The message centre's unread broadcast, as the main screen takes it, sets the message entry's badge. */
    @Test
    fun theMessageBadgeFollowsTheUnreadCount() {
        val badge = openTab().mBinding.toolbar.menu.findItem(R.id.item_message).actionView!!
            .findViewById<HwEventBadge>(R.id.iv_unread_dot)!!
        fun unread(count: Int) = MessageEventCollector.onMessageUpdate(
            Intent(MessageCenterManager.ACTION_MESSAGE_UPDATE).putExtra(MessageCenterManager.EXTRA_UNREAD_COUNT, count))
        val before = MessageCenterManager.haveNewMessageFlow.value
        try {
            unread(7)
            await { badge.visibility == View.VISIBLE && badge.text.toString() == "7" }
            unread(0)
            await { badge.visibility == View.GONE }
        } finally {
            MessageCenterManager.updateHaveNewMessageFlow(before)
        }
    }
}
